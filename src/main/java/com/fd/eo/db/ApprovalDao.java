/*
 * Binds ApprovalListEntity to the generic ReadStateDao with the id column "approval_id", and
 * supplies the three hooks it uses: building a row for an id and owner, and reading and writing
 * that row's not-read flag.
 */
package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.ApprovalListEntity;

/**
 * 审批未读状态
 */
public class ApprovalDao extends ReadStateDao<ApprovalListEntity> {

    public ApprovalDao(Context context) {
        super(context, ApprovalListEntity.class, "approval_id");
    }

    @Override
    protected ApprovalListEntity newRow(int id, String owner) {
        ApprovalListEntity approvalListEntity = new ApprovalListEntity();
        approvalListEntity.setID(id);
        approvalListEntity.setOwner(owner);
        return approvalListEntity;
    }

    @Override
    protected boolean isNotRead(ApprovalListEntity approvalListEntity) {
        return approvalListEntity.isNotRead();
    }

    @Override
    protected void setNotRead(ApprovalListEntity approvalListEntity, boolean isNotRead) {
        approvalListEntity.setNotRead(isNotRead);
    }
}
