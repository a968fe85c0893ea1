package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.ApprovalListEntity;
import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 审批未读状态
 */
public class ApprovalDao {

    private Context mContext;
    private RuntimeExceptionDao<ApprovalListEntity, Long> approvalDao;

    public ApprovalDao(Context context) {
        this.mContext = context;
        approvalDao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(ApprovalListEntity.class);
    }

    /**
     * 设置审批未读（true）或已读（false）
     */
    public void updateReadFromId(int id, boolean isNotRead) {
        List<ApprovalListEntity> list = getDatas(id);
        if (list.isEmpty()) {
            ApprovalListEntity approvalListEntity = new ApprovalListEntity();
            approvalListEntity.setID(id);
            approvalListEntity.setOwner(getOwner());
            approvalListEntity.setNotRead(isNotRead);
            approvalDao.create(approvalListEntity);
            return;
        }
        for (ApprovalListEntity approvalListEntity : list) {
            approvalListEntity.setNotRead(isNotRead);
            approvalDao.update(approvalListEntity);
        }
    }

    public boolean isNotRead(int id) {
        List<ApprovalListEntity> list = getDatas(id);
        return list.size() > 0 && list.get(0).isNotRead();
    }

    private List<ApprovalListEntity> getDatas(int id) {
        try {
            return approvalDao.queryBuilder().where()
                    .eq("approval_id", new SelectArg(id))
                    .and().eq("owner", new SelectArg(getOwner()))
                    .query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private String getOwner() {
        return PreferencesUtils.getSharePreStr(mContext, "user_name");
    }
}
