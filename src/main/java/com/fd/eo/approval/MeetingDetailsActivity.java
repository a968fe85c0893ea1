/*
 * Hooks for ApprovalDetailsBaseActivity that give the meeting layout and title, and, in
 * showDetails, map eight entity fields onto text views: title, theme, getChuXiRen, getHuiYiZhuChi,
 * start and end times, getWangLuoHuiYiShiIP and getMiaoShu.
 */
package com.fd.eo.approval;

import com.fd.eo.R;
import com.fd.eo.entity.ApprovalDetailsEntity;

/**
 * 会议申请单详情
 */
public class MeetingDetailsActivity extends ApprovalDetailsBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_meeting_details;
    }

    @Override
    protected String getTitleText() {
        return "会议申请单";
    }

    @Override
    protected void showDetails(ApprovalDetailsEntity approvalDetailsEntity) {
        setText(R.id.title_tv, approvalDetailsEntity.getMeetingTitle());
        setText(R.id.theme_tv, approvalDetailsEntity.getMeetingZhuTi());
        setText(R.id.contacts_tv, approvalDetailsEntity.getChuXiRen());
        setText(R.id.zhuchiren_tv, approvalDetailsEntity.getHuiYiZhuChi());
        setText(R.id.start_time_tv, approvalDetailsEntity.getKaiShiTime());
        setText(R.id.end_time_tv, approvalDetailsEntity.getJieShuTime());
        setText(R.id.location_tv, approvalDetailsEntity.getWangLuoHuiYiShiIP());
        setText(R.id.miaoshu_tv, approvalDetailsEntity.getMiaoShu());
    }
}
