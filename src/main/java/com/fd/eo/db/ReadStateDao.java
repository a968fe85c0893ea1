package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 未读状态（按服务器ID和当前用户），公告、审批、邮件、日志共用
 */
public abstract class ReadStateDao<T> {

    private Context mContext;
    private RuntimeExceptionDao<T, ?> dao;
    private String idColumn;

    public ReadStateDao(Context context, Class<T> clazz, String idColumn) {
        this.mContext = context;
        this.idColumn = idColumn;
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(clazz);
    }

    /**
     * 新的一行：服务器ID为id，属于owner
     */
    protected abstract T newRow(int id, String owner);

    protected abstract boolean isNotRead(T row);

    protected abstract void setNotRead(T row, boolean isNotRead);

    /**
     * 设置未读（true）或已读（false）
     */
    public void updateReadFromId(int id, boolean isNotRead) {
        List<T> list = getDatas(id);
        if (list.isEmpty()) {
            T row = newRow(id, getOwner());
            setNotRead(row, isNotRead);
            dao.create(row);
            return;
        }
        for (T row : list) {
            setNotRead(row, isNotRead);
            dao.update(row);
        }
    }

    public boolean isNotRead(int id) {
        List<T> list = getDatas(id);
        return list.size() > 0 && isNotRead(list.get(0));
    }

    private List<T> getDatas(int id) {
        try {
            return dao.queryBuilder().where()
                    .eq(idColumn, new SelectArg(id))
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
