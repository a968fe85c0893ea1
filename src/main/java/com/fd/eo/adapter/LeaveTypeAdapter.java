/*
 * Shows each LeaveTypeEntity as a text-only row holding its type string.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.LeaveTypeEntity;

import java.util.List;

public class LeaveTypeAdapter extends BaseQuickAdapter<LeaveTypeEntity> {
    public LeaveTypeAdapter(int layoutResId, List<LeaveTypeEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LeaveTypeEntity leaveTypeEntity) {
        // The icon is hidden on each bind, so a recycled row never shows one.
        baseViewHolder.setVisible(R.id.icon, false)
                .setText(R.id.text, leaveTypeEntity.getTypeStr());
    }
}
