/*
 * Collects a typed reason and posts it, with the record id and session token, to the server's
 * ShenPiJuJue endpoint. initData builds the title bar, reads the "id" extra and wires the confirm
 * button, which trims the input and only calls submit when it is not empty. submit shows a loading
 * dialog before the request and dismisses it on both response and error. Only a response code
 * equal to CODE_100 sets RESULT_CODE_APPROVAL_INFO and closes the screen, so the caller can tell a
 * finished rejection from a plain back press.
 */
package com.fd.eo.approval;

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
 * 审批拒绝：填写拒绝理由
 */
public class ApprovalInfoActivity extends BaseActivity {

    private EditText contentET;
    /**
     * Read from the launching intent's extras; getExtras() must be non-null, so callers have to
     * start this screen with an "id" extra.
     */
    private String id;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval_info);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("拒绝理由")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        id = getIntent().getExtras().getString("id");
        contentET = (EditText) findViewById(R.id.content_et);
        contentET.setHint("请输入拒绝理由");
        findViewById(R.id.sure_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it is rejected like an
                // empty field.
                String yijian = contentET.getText().toString().trim();
                if (CommonUtils.isEmpty(yijian)) {
                    showToast("请输入拒绝理由");
                    return;
                }
                submit(yijian);
            }
        });
    }

    private void submit(String yijian) {
        // The anonymous TypeToken subclass keeps the generic LinkedList<ResultEntity> type at
        // runtime so JsonCallback can parse the list.
        Type type = new TypeToken<LinkedList<ResultEntity>>() {
        }.getType();
        String url = Constants.SERVER + "ShenPiJuJue";
        OkHttpUtils.post(url).params("Token", token).params("ID", id).params("YiJian", yijian)
                .execute(new JsonCallback<LinkedList<ResultEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ResultEntity> resultEntities,
                                           Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // Only the first entry's code decides the outcome; the response is
                        // expected to hold at least one ResultEntity.
                        int code = resultEntities.get(0).getCode();
                        if (code == Constants.CODE_100) {
                            showToast("已拒绝");
                            // The result is set before finishActivity so the caller receives it
                            // when this screen closes.
                            setResult(Constants.RESULT_CODE_APPROVAL_INFO);
                            finishActivity();
                        } else if (code == Constants.CODE_200) {
                            // The user is prompted to log in and the screen stays open with the
                            // typed reason kept.
                            showToast("请登录...");
                        } else {
                            showToast("审批失败");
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
