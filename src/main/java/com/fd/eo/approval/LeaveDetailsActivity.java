/*
 * Supplies ApprovalDetailsBaseActivity with its layout and title, and showDetails maps the type
 * name, start and end times and day count of the loaded entity onto text views.
 */
package com.fd.eo.approval;

import com.fd.eo.R;
import com.fd.eo.entity.ApprovalDetailsEntity;

/**
 * 请假申请单详情
 */
public class LeaveDetailsActivity extends ApprovalDetailsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_leave_details;
    }

    @Override
    protected String getTitleText() {
        return "请假申请单";
    }

    @Override
    protected void showDetails(ApprovalDetailsEntity approvalDetailsEntity) {
        setText(R.id.leave_type_tv, approvalDetailsEntity.getTypeName());
        setText(R.id.leave_start_time_tv, approvalDetailsEntity.getStartTime());
        setText(R.id.leave_end_time_tv, approvalDetailsEntity.getEndTime());
        setText(R.id.leave_count_tv, approvalDetailsEntity.getDayCount());
        // The reason view here is filled from getBackInfo, not from getPursueReason as in the
        // other detail screens.
        setText(R.id.reson_tv, approvalDetailsEntity.getBackInfo());
    }
}
