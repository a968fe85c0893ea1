package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.LogMainEntity;
import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 日志未读状态
 */
public class LogDao {

    private Context mContext;
    private RuntimeExceptionDao<LogMainEntity, Integer> logDao;

    public LogDao(Context context) {
        this.mContext = context;
        logDao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(LogMainEntity.class);
    }

    /**
     * 设置日志未读（true）或已读（false）
     */
    public void updateReadFromId(int id, boolean isNotRead) {
        List<LogMainEntity> list = getDatas(id);
        if (list.isEmpty()) {
            LogMainEntity logMainEntity = new LogMainEntity();
            logMainEntity.setID(id);
            logMainEntity.setOwner(getOwner());
            logMainEntity.setNotRead(isNotRead);
            logDao.create(logMainEntity);
            return;
        }
        for (LogMainEntity logMainEntity : list) {
            logMainEntity.setNotRead(isNotRead);
            logDao.update(logMainEntity);
        }
    }

    public boolean isNotRead(int id) {
        List<LogMainEntity> list = getDatas(id);
        return list.size() > 0 && list.get(0).isNotRead();
    }

    private List<LogMainEntity> getDatas(int id) {
        try {
            return logDao.queryBuilder().where()
                    .eq("log_id", new SelectArg(id))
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
