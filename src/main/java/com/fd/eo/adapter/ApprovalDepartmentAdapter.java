/*
 * Shows each FormJieDianEntity as a text-only row holding its JieDianName.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.entity.FormJieDianEntity;

import java.util.List;

public class ApprovalDepartmentAdapter extends BaseQuickAdapter<FormJieDianEntity> {
    public ApprovalDepartmentAdapter(int layoutResId, List<FormJieDianEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FormJieDianEntity formJieDianEntity) {
        // The icon is hidden on every bind rather than once, so a recycled row never brings an
        // icon back.
        baseViewHolder.setVisible(R.id.icon, false)
                .setText(R.id.text, formJieDianEntity.getJieDianName());
    }
}
