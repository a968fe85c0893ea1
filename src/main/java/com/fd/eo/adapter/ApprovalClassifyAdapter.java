/*
 * Binds each ApprovalEntity to a row whose only filled view is the text field, set to the entity's
 * form name; the adapter keeps no state beyond its data list.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.ApprovalEntity;

import java.util.List;

public class ApprovalClassifyAdapter extends BaseQuickAdapter<ApprovalEntity> {
    public ApprovalClassifyAdapter(int layoutResId, List<ApprovalEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApprovalEntity approvalEntity) {
        baseViewHolder.setText(R.id.text, approvalEntity.getFormName());
    }
}
