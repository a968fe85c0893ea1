/*
 * Shows the leave types fetched from the server's QingJiaType endpoint and returns the tapped one
 * to the caller. initData sets up the title bar and a RecyclerView whose adapter starts with an
 * empty list and an empty-state view, registers the item click handler, and only then calls
 * getDatas. The network callback replaces the adapter's data when the response arrives. A tap puts
 * that item in the result intent as the "leaveTypeEntity" extra under
 * RESULT_CODE_LEAVE_TYPE_SELECT and closes the screen.
 */
package com.fd.eo.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.LeaveTypeAdapter;
import com.fd.eo.entity.LeaveTypeEntity;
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
 * 选择请假类型
 */
public class LeaveTypeActivity extends BaseActivity {
    /**
     * Shared by initData, the click listener and the network callback, so it must exist before
     * getDatas runs.
     */
    private LeaveTypeAdapter leaveTypeAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_leave_type);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("请假类型")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        RecyclerView leaveTypeRV = (RecyclerView) findViewById(R.id.leave_type_rv);
        // Starting from an empty list gives the empty view something to cover until the response
        // fills the list.
        leaveTypeAdapter = new LeaveTypeAdapter(R.layout.item_text, new LinkedList<LeaveTypeEntity>());
        leaveTypeAdapter.setEmptyView(getEmptyView(leaveTypeRV, "暂无数据!"));
        leaveTypeRV.setLayoutManager(new LinearLayoutManager(this));
        leaveTypeRV.setAdapter(leaveTypeAdapter);
        leaveTypeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // putExtra accepts the item only because LeaveTypeEntity is Serializable or
                // Parcelable; the caller reads it back under the same "leaveTypeEntity" key.
                setResult(Constants.RESULT_CODE_LEAVE_TYPE_SELECT,
                        new Intent().putExtra("leaveTypeEntity", leaveTypeAdapter.getItem(pos)));
                finishActivity();
            }
        });
        getDatas();
    }

    private void getDatas() {
        Type type = new TypeToken<LinkedList<LeaveTypeEntity>>() {
        }.getType();
        OkHttpUtils.get(Constants.SERVER + "QingJiaType")
                .params("Token", token)
                .execute(new JsonCallback<LinkedList<LeaveTypeEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<LeaveTypeEntity> leaveTypeEntities,
                                           Request request, @Nullable Response response) {
                        dismissLoadingDialog();
                        // setNewData swaps the whole list instead of appending, so a repeated
                        // fetch would not duplicate rows.
                        leaveTypeAdapter.setNewData(leaveTypeEntities);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        // On failure the list keeps its empty state and only the snackbar reports
                        // the error.
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
