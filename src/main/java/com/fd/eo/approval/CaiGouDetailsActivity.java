package com.fd.eo.approval;

import com.fd.eo.R;
import com.fd.eo.entity.ApprovalDetailsEntity;

/**
 * 采购申请单详情
 */
public class CaiGouDetailsActivity extends ApprovalDetailsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cai_gou_details;
    }

    @Override
    protected String getTitleText() {
        return "采购申请单";
    }

    @Override
    protected void showDetails(ApprovalDetailsEntity approvalDetailsEntity) {
        setText(R.id.thing_tv, approvalDetailsEntity.getShenQingThing());
        setText(R.id.num_tv, approvalDetailsEntity.getShengQingNum());
        setText(R.id.money_tv, approvalDetailsEntity.getEstimatedSum() + "元");
        setText(R.id.type_tv, approvalDetailsEntity.getTypeStr());
        setText(R.id.reson_tv, approvalDetailsEntity.getPursueReason());
    }
}
