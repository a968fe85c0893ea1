/*
 * Screen that posts a reply to one log entry, identified by the integer "id" extra from the
 * launching intent. initData builds the layout and the title bar, and the title bar's right-hand
 * text triggers reply(). reply() checks the trimmed text, DES-encrypts it through DESUtils, and
 * posts it with the token and the id. The first returned ResultEntity's code then decides what
 * happens: the screen reports success, sets a result for its caller and closes, or it shows an
 * error and stays open.
 */
package com.fd.eo.log;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.entity.ResultEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.CommonUtils;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.DESUtils;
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
 * 回复日志
 */
public class ReplyActivity extends BaseActivity {
    private EditText contentET;
    /**
     * Log entry id read from the intent extras in initData. getExtras() is dereferenced directly,
     * so callers must start this screen with an "id" extra.
     */
    private int id;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reply);
        contentET = (EditText) findViewById(R.id.content_et);
        id = getIntent().getExtras().getInt("id");
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText("回复")
                .setRightText("提交")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                })
                .setRightTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reply();
                    }
                });
    }

    private void reply() {
        String content = contentET.getText().toString().trim();
        // The text is trimmed first, so input made only of whitespace counts as empty and no
        // request is sent.
        if (CommonUtils.isEmpty(content)) {
            showErrorSnackbar("回复内容不能为空!");
            return;
        }
        // If encryption throws, only the stack trace is printed and content keeps whatever value
        // it held, so the request is still sent.
        try {
            content = DESUtils.encrypt(content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The anonymous TypeToken subclass keeps the generic type LinkedList<ResultEntity> at
        // runtime, so JsonCallback can parse the response into that list.
        Type type = new TypeToken<LinkedList<ResultEntity>>() {
        }.getType();
        OkHttpUtils.post(Constants.SERVER + "WorkRiZhiReply")
                .params("Token", token)
                .params("ID", id + "")
                .params("ReplyStr", content)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first entity's code is read. CODE_100 sets RESULT_CODE_REPLY
                        // for the caller and closes the screen, CODE_200 asks the user to log in,
                        // and any other code reports failure and keeps the screen open.
                        switch (resultEntities.get(0).getCode()) {
                            case Constants.CODE_100:
                                showToast("回复成功！");
                                setResult(Constants.RESULT_CODE_REPLY);
                                finishActivity();
                                break;
                            case Constants.CODE_200:
                                showErrorSnackbar("请先登录！");
                                break;
                            default:
                                showErrorSnackbar("回复失败！");
                                break;
                        }
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                        // The loading dialog opened in onBefore is also dismissed here, so it does
                        // not stay on screen after a network failure.
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
