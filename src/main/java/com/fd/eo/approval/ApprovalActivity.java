/*
 * Entry screen for workflow approvals. It fetches the form kinds the user can start and shows them
 * in a three-column grid. Below the grid, tabs page between two ApprovalFragment lists created
 * with types 1 and 2. Tapping a form kind maps its form content to an application screen and
 * starts it for a result with the form name and id. When that screen returns the create-approval
 * code, or an approval-type message arrives, updateDatas reloads each fragment whose view exists.
 */
package com.fd.eo.approval;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fd.eo.BaseActivity;
import com.fd.eo.R;
import com.fd.eo.adapter.ApprovalClassifyAdapter;
import com.fd.eo.entity.ApprovalEntity;
import com.fd.eo.listener.JsonCallback;
import com.fd.eo.utils.Constants;
import com.fd.eo.utils.TitleBuilder;
import com.google.gson.reflect.TypeToken;
import com.lzy.okhttputils.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.LinkedList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 流程审批：发起申请的表单，申请履历（1）和待我审批（2）
 */
public class ApprovalActivity extends BaseActivity {
    /**
     * One request code serves every application screen, so onActivityResult can match all of them
     * with a single check.
     */
    private final int REQUEST_CODE = 1001;
    private final String[] titles = {"申请履历", "待我审批"};
    /**
     * These are the same instances the pager's getItem returns, which lets updateDatas reach the
     * fragments being shown.
     */
    private final ApprovalFragment[] fragments = {ApprovalFragment.newInstance(1), ApprovalFragment.newInstance(2)};
    private ApprovalClassifyAdapter approvalClassifyAdapter;

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_approval);
        new TitleBuilder(this).setBackImageVisible(true).setMiddleTitleText("流程审批")
                .setLeftTextOrImageListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishActivity();
                    }
                });
        RecyclerView classifyRV = (RecyclerView) findViewById(R.id.classify_rv);
        // Starts empty and is filled when getForms returns.
        approvalClassifyAdapter = new ApprovalClassifyAdapter(R.layout.item_text, new LinkedList<ApprovalEntity>());
        classifyRV.setLayoutManager(new GridLayoutManager(this, 3));
        classifyRV.setAdapter(approvalClassifyAdapter);
        approvalClassifyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                toApply(approvalClassifyAdapter.getItem(pos));
            }
        });
        ViewPager approvalVP = (ViewPager) findViewById(R.id.approval_vp);
        // Index i of fragments and titles go together, so titles[0] labels the type 1 fragment.
        approvalVP.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.approval_tab)).setupWithViewPager(approvalVP);
        // Called after the grid adapter exists, so the response has a target to fill.
        getForms();
    }

    /**
     * 可发起的申请表单
     */
    private void getForms() {
        Type type = new TypeToken<LinkedList<ApprovalEntity>>() {
        }.getType();
        // Sends the session token inherited from BaseActivity. This request shows no loading
        // dialog.
        OkHttpUtils.get(Constants.SERVER + "ShenPiForm")
                .params("Token", token)
                .execute(new JsonCallback<LinkedList<ApprovalEntity>>(type) {
                    @Override
                    public void onResponse(boolean isFromCache, LinkedList<ApprovalEntity> approvalEntities,
                                           Request request, @Nullable Response response) {
                        // The response list replaces the grid's contents.
                        approvalClassifyAdapter.setNewData(approvalEntities);
                    }

                    @Override
                    public void onError(boolean isFromCache, Call call, @Nullable Response response,
                                        @Nullable Exception e) {
                        super.onError(isFromCache, call, response, e);
                        showErrorSnackbar(getResources().getString(R.string.net_error));
                    }
                });
    }

    /**
     * 按表单内容打开申请页面
     */
    private void toApply(ApprovalEntity approvalEntity) {
        String formContent = approvalEntity.getFormContent();
        Class cls;
        if (Constants.QINGJIA.equals(formContent)) {
            cls = AskForLeaveActivity.class;
        } else if (Constants.FEIYONG.equals(formContent)) {
            cls = BaoxiaoActivity.class;
        } else if (Constants.CAIGOU.equals(formContent)) {
            cls = CaiGouActivity.class;
        } else if (Constants.JIEKUAN.equals(formContent)) {
            cls = JieKuanActivity.class;
        } else if (Constants.MEETING.equals(formContent)) {
            cls = MeetingActivity.class;
        } else if (Constants.OFFICE.equals(formContent)) {
            cls = OfficeActivity.class;
        } else if (Constants.YONGCHE.equals(formContent)) {
            cls = UseCarActivity.class;
        } else {
            // An unrecognised form content returns without opening anything, so tapping that grid
            // item does nothing.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", approvalEntity.getFormName());
        // The numeric form id is passed as a string under "form_id", next to the form name.
        bundle.putString("form_id", String.valueOf(approvalEntity.getID()));
        toActivityForResult(REQUEST_CODE, bundle, cls);
    }

    private void updateDatas() {
        for (ApprovalFragment fragment : fragments) {
            // Only fragments whose view has been created are asked to reload.
            if (fragment.getView() != null) {
                fragment.updateDatas();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the create-approval result code must match.
        if (requestCode == REQUEST_CODE && resultCode == Constants.RESULT_CODE_CREATE_APPROVAL) {
            updateDatas();
        }
    }

    @Override
    public void onReceiveNewMsg(String msgType) {
        // Uses the constant APPROCAL by its existing name. Other message types are ignored.
        if (Constants.APPROCAL.equals(msgType)) {
            updateDatas();
        }
    }
}
