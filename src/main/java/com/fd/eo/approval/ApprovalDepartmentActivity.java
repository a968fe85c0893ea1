/*
 * Lets the user pick an approval department, which is a form node. It loads the nodes for the
 * "form_id" extra from ShenPiJieDian into a list. Tapping one returns the chosen FormJieDianEntity
 * to the caller under RESULT_CODE_SELECT_DEPARTMENT and closes the screen. Whenever the list is
 * empty, including before the response arrives, the adapter's empty view shows the no-data
 * message.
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
import com.fd.eo.adapter.ApprovalDepartmentAdapter;
import com.fd.eo.entity.FormJieDianEntity;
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
 * 选择审批部门（表单节点）
 */
public class ApprovalDepartmentActivity extends BaseActivity {
    private ApprovalDepartmentAdapter approvalDepartmentAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval_department);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("审批部门")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        RecyclerView departmentRV = (RecyclerView) findViewById(R.id.department_rv);
        approvalDepartmentAdapter = new ApprovalDepartmentAdapter(R.layout.item_text, new LinkedList<FormJieDianEntity>());
        // Shown in place of rows whenever the node list is empty.
        approvalDepartmentAdapter.setEmptyView(getEmptyView(departmentRV, "暂无数据!"));
        departmentRV.setLayoutManager(new LinearLayoutManager(this));
        departmentRV.setAdapter(approvalDepartmentAdapter);
        approvalDepartmentAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The entity goes straight into an Intent extra, so FormJieDianEntity must be
                // Serializable or Parcelable for this putExtra call to compile.
                setResult(Constants.RESULT_CODE_SELECT_DEPARTMENT,
                        new Intent().putExtra("formJieDianEntity", approvalDepartmentAdapter.getItem(pos)));
                finishActivity();
            }
        });
        // Read with getStringExtra, so callers must put "form_id" as a String.
        getDatas(getIntent().getStringExtra("form_id"));
    }

    private void getDatas(String formId) {
        Type type = new TypeToken<LinkedList<FormJieDianEntity>>() {
        }.getType();
        // GET request carrying the inherited token and the form id.
        OkHttpUtils.get(Constants.SERVER + "ShenPiJieDian")
                .params("Token", token)
                .params("FormID", formId)
                .execute(new JsonCallback<LinkedList<FormJieDianEntity>>(type) {
                    @Override
                    public void onBefore(BaseRequest request) {
                        super.onBefore(request);
                        showLoadingDialog();
                    }

                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<FormJieDianEntity> formJieDianEntities,
                                           Request request, @Nullable Response response) {
                        // The dialog is dismissed first on both the success and error paths.
                        dismissLoadingDialog();
                        // Replaces the list contents. An empty response leaves the empty view
                        // showing.
                        approvalDepartmentAdapter.setNewData(formJieDianEntities);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        dismissLoadingDialog();
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }
}
