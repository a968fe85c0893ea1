/*
 * Signs the user in. initData builds the form and pre-fills it from shared preferences, and the
 * login button calls login, which checks both fields and posts them to the server's Login
 * endpoint. On a success code, login writes the response fields, the user name and the
 * remember-password choice to preferences, then opens the main screen and closes this one. A
 * failure code or a network error keeps the user here and shows an error snackbar.
 */
package com.fd.eo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fd.eo.entity.login.LoginEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    private EditText userNameET;
    private EditText pwdET;
    private CheckBox checkPwdCB;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        new TitleBuilder(this).setMiddleTitleText("登录");
        userNameET = (EditText) findViewById(R.id.user_name_et);
        pwdET = (EditText) findViewById(R.id.pwd_et);
        checkPwdCB = (CheckBox) findViewById(R.id.check_pwd_cb);

        // 记住密码时填入上次的用户名和密码
        userNameET.setText(PreferencesUtils.getSharePreStr(this, Constants.USER_NAME));
        // The password and checkbox are restored only when the last successful login stored the
        // remember flag as true. The user name is restored in every case.
        if (PreferencesUtils.getSharePreBoolean(this, Constants.IS_CHECK_PWD)) {
            checkPwdCB.setChecked(true);
            pwdET.setText(PreferencesUtils.getSharePreStr(this, Constants.USER_PWD));
        }

        findViewById(R.id.login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Both values are trimmed, so a field holding only spaces counts as empty and the checks
        // below reject it.
        final String name = userNameET.getText().toString().trim();
        final String pwd = pwdET.getText().toString().trim();
        if (CommonUtils.isEmpty(name)) {
            showToast("请输入用户名");
            return;
        }
        if (CommonUtils.isEmpty(pwd)) {
            showToast("请输入密码");
            return;
        }
        String url = Constants.SERVER + "Login";
        // The server answers with a JSON array. The TypeToken keeps the full
        // LinkedList<LoginEntity> type so JsonCallback can parse into it.
        Type type = new TypeToken<LinkedList<LoginEntity>>() {
        }.getType();
        OkHttpUtils.post(url)
                .params("UserName", name)
                .params("UserPwd", pwd)
                .execute(new JsonCallback<LinkedList<LoginEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        // The dialog opens before the request starts. Both onResponse and onError
                        // dismiss it first, so it closes on every outcome.
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<LoginEntity> loginEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first element is read, so the response must contain at least
                        // one entry.
                        LoginEntity loginEntity = loginEntities.get(0);
                        // Every code other than CODE_100 is reported as a wrong user name or
                        // password, and nothing is stored.
                        if (loginEntity.getCode() != Constants.CODE_100) {
                            showErrorSnackbar("用户名或密码错误");
                            return;
                        }
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.TOKEN, loginEntity.getToken());
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.TRUE_NAME, loginEntity.getTrueName());
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.ROLES, loginEntity.getRoles());
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.DANWEI, loginEntity.getDanWeiName());
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.BUMEN, loginEntity.getBuMenName());
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.ZHIWEI, loginEntity.getZhiWei());
                        // name and pwd are the trimmed values captured when the button was
                        // pressed, not the current field contents.
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.USER_NAME, name);
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.IS_CHECK_PWD, checkPwdCB.isChecked());
                        // When the box is unchecked, an empty string overwrites the stored
                        // password, so the next launch does not pre-fill it.
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.USER_PWD, checkPwdCB.isChecked() ? pwd : "");
                        // Set after every session field has been stored.
                        PreferencesUtils.putSharePre(getApplicationContext(), Constants.IS_LOGINED, true);
                        // Starting the main screen and then finishing this one keeps the login
                        // form off the back stack.
                        toActivity(MainActivty.class);
                        finishActivity();
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
