package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.EmailEntity;
import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 邮件未读状态
 */
public class EMailDao {

    private Context mContext;
    private RuntimeExceptionDao<EmailEntity, Integer> eMailDao;

    public EMailDao(Context context) {
        this.mContext = context;
        eMailDao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(EmailEntity.class);
    }

    /**
     * 设置邮件未读（true）或已读（false）
     */
    public void updateReadFromId(int id, boolean isNotRead) {
        List<EmailEntity> list = getDatas(id);
        if (list.isEmpty()) {
            EmailEntity emailEntity = new EmailEntity();
            emailEntity.setID(id);
            emailEntity.setOwner(getOwner());
            emailEntity.setNotRead(isNotRead);
            eMailDao.create(emailEntity);
            return;
        }
        for (EmailEntity emailEntity : list) {
            emailEntity.setNotRead(isNotRead);
            eMailDao.update(emailEntity);
        }
    }

    public boolean isNotRead(int id) {
        List<EmailEntity> list = getDatas(id);
        return list.size() > 0 && list.get(0).isNotRead();
    }

    private List<EmailEntity> getDatas(int id) {
        try {
            return eMailDao.queryBuilder().where()
                    .eq("email_id", new SelectArg(id))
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
