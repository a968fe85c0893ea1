package com.fd.eo.approval;

import com.fd.eo.R;
import com.fd.eo.entity.ApprovalDetailsEntity;

/**
 * 用车 申请单
 */
public class UserCarDetailsActivity extends ApprovalDetailsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_car_details;
    }

    @Override
    protected String getTitleText() {
        return "用车申请单";
    }

    @Override
    protected void showDetails(ApprovalDetailsEntity approvalDetailsEntity) {
        setText(R.id.reson_tv, approvalDetailsEntity.getShengQingShiYou());
        setText(R.id.target_location_tv, approvalDetailsEntity.getMuDiDi());
        setText(R.id.lichengshu_tv, approvalDetailsEntity.getLiCheng());
        setText(R.id.car_number_tv, approvalDetailsEntity.getCarName());
        setText(R.id.members_tv, approvalDetailsEntity.getTongXingRen());
        setText(R.id.mark_tv, approvalDetailsEntity.getBackInfo());
    }
}
