package com.fd.eo.email;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.EmailListAdapter;
import com.fd.eo.entity.EmailEntity;
import com.fd.eo.listener.JsonCallback;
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
 * 邮件列表（收件箱、已发送、草稿箱），新邮件在前
 */
public abstract class EmailBoxActivity extends BaseActivity {

    protected EmailListAdapter mAdapter;

    /**
     * 标题
     */
    protected abstract String getTitleText();

    /**
     * 列表接口名
     */
    protected abstract String getEndpoint();

    /**
     * 点击邮件
     */
    protected abstract void onEmailClick(EmailEntity emailEntity);

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_email_box);
        new TitleBuilder(this)
                .setBackImageVisible(true)
                .setMiddleTitleText(getTitleText())
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finishActivity();
                    }
                });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        mAdapter = new EmailListAdapter(R.layout.item_announ_main, new LinkedList<EmailEntity>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(getEmptyView(recyclerView, "暂无邮件！"));
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                onEmailClick(mAdapter.getItem(position));
            }
        });
        getData();
    }

    protected void getData() {
        Type type = new TypeToken<LinkedList<EmailEntity>>(){}.getType();
        String url = Constants.SERVER + getEndpoint();
        OkHttpUtils.get(url)
                .params("Token", token)
                .execute(new JsonCallback<LinkedList<EmailEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<EmailEntity> emailEntities, Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        mAdapter.setNewData(emailEntities);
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
