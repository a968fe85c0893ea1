/*
 * Lets the user set a new password. sure reads both fields and checks, in order, that the first is
 * filled, the second is filled and the two match; otherwise it posts the second value as "UserPwd"
 * with the token. The raw response is parsed as a list of ResultEntity, and success requires the
 * first entry's code to equal Constants.CODE_100. On success the saved password settings are
 * cleared, ActivityManager's exit runs and the login screen is opened; any other outcome shows a
 * failure snackbar.
 */
package com.fd.eo.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fd.eo.BaseActivity;
import com.fd.eo.LoginActivity;
import com.fd.eo.R;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.utils.ActivityManager;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.PreferencesUtils;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.StringCallback;
import com.lzy.okhttputils.request.BaseRequest;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class ResetPwdActivity extends BaseActivity {
    @BindView(R.id.pwd_et)
    EditText pwdET;
    @BindView(R.id.re_pwd_et)
    EditText rePwdET;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);

        ButterKnife.bind(this);

        new TitleBuilder(this).setBackImageVisible(true).
                setMiddleTitleText("重置密码")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
    }

    @OnClick(R.id.sure_btn)
    void sure() {
        String pwd = pwdET.getText().toString().trim();
        String rePwd = rePwdET.getText().toString().trim();
        // Checks run in this order, so only the first problem is reported: an empty first field
        // shows the enter-new-password toast whatever the second holds. Both values are trimmed,
        // so "abc " and "abc" count as equal.
        if (CommonUtils.isEmpty(pwd)) {
            showToast("请输入新密码");
        }else if (CommonUtils.isEmpty(rePwd)) {
            showToast("请再次输入新密码");
        }else if (!pwd.equals(rePwd)) {
            showToast("两次输入密码不一致");
        }else {
            String url = Constants.SERVER + "UserDetails";
            // pwd and rePwd are equal here, so sending rePwd sends the confirmed password.
            OkHttpUtils.post(url)
                    .params("Token", token)
                    .params("UserPwd", rePwd)
                    .execute(new StringCallback() {
                        @Override
                        public void onBefore(BaseRequest request) {
                            super.onBefore(request);
                            showLoadingDialog();
                        }

                        @Override
                        public void onResponse(boolean isFromCache, String s, Request request, @Nullable Response response) {
                            dismissLoadingDialog();
                            // StringCallback delivers raw text, so parsing happens here where a
                            // syntax error can be caught.
                            Type type = new TypeToken<LinkedList<ResultEntity>>(){}.getType();
                            LinkedList<ResultEntity> resultEntities = null;
                            // A parse failure leaves resultEntities null, which the check below
                            // treats as failure.
                            try {
                                resultEntities = new Gson().fromJson(s,type);
                            } catch (JsonSyntaxException e) {
                            }
                            // A body holding one entry whose code equals CODE_100 passes; an empty
                            // list, a different code or unparsable text falls to the failure
                            // branch.
                            if (resultEntities != null && !resultEntities.isEmpty() && resultEntities.get(0).getCode() == Constants.CODE_100) {
                                // Turns is_check_pwd off and empties the stored user_pwd before
                                // leaving this screen.
                                PreferencesUtils.putSharePre(getApplicationContext(),"is_check_pwd",false);
                                PreferencesUtils.putSharePre(getApplicationContext(),"user_pwd","");
                                showToast("密码修改成功");
                                // exit runs before LoginActivity is started, and this activity
                                // then finishes itself as well.
                                ActivityManager.getInstance().exit();
                                toActivity(LoginActivity.class);
                                finishActivity();
                            } else {
                                showErrorSnackbar("密码修改失败");
                            }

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
}
