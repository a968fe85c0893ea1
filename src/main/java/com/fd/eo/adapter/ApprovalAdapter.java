/*
 * Fills one approval row per ApprovalListEntity with submitter name, form name, start date and
 * current state. A dot marks unread items, looked up by entity ID in the ApprovalDao passed at
 * construction.
 */
package com.fd.eo.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fd.eo.R;
import com.fd.eo.db.ApprovalDao;
import com.fd.eo.entity.ApprovalListEntity;

import java.util.List;

public class ApprovalAdapter extends BaseQuickAdapter<ApprovalListEntity> {

    private ApprovalDao approvalDao;

    public ApprovalAdapter(int layoutResId, List<ApprovalListEntity> data, ApprovalDao approvalDao) {
        super(layoutResId, data);
        this.approvalDao = approvalDao;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ApprovalListEntity approvalListEntity) {
        // A null time string gives an empty date instead of being split, and a null DAO hides the
        // unread dot on every row.
        baseViewHolder.setText(R.id.name_tv, approvalListEntity.getTrueName())
                .setText(R.id.form_name_tv, approvalListEntity.getFormName())
                .setText(R.id.start_time_tv, approvalListEntity.getTimeStr() == null ? "" : approvalListEntity.getTimeStr().split("T")[0])
                .setText(R.id.state_tv, approvalListEntity.getStateNow())
                .setVisible(R.id.point_iv, approvalDao != null && approvalDao.isNotRead(approvalListEntity.getID()));
    }
}
