package com.fd.eo.approval;

import com.fd.eo.R;
import com.fd.eo.entity.ApprovalDetailsEntity;

/**
 * 审批的报销单详情
 */
public class BaoxiaoDetailsActivity extends ApprovalDetailsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baoxiao_details;
    }

    @Override
    protected String getTitleText() {
        return "费用报销单";
    }

    @Override
    protected void showDetails(ApprovalDetailsEntity approvalDetailsEntity) {
        setText(R.id.theme_tv, approvalDetailsEntity.getShenQingThing());
        setText(R.id.money_tv, approvalDetailsEntity.getEstimatedSum() + "元");
        setText(R.id.type_tv, approvalDetailsEntity.getTypeStr());
        setText(R.id.reson_tv, approvalDetailsEntity.getPursueReason());
    }
}
