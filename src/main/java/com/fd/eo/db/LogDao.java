package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.LogMainEntity;

/**
 * 日志未读状态
 */
public class LogDao extends ReadStateDao<LogMainEntity> {

    public LogDao(Context context) {
        super(context, LogMainEntity.class, "log_id");
    }

    @Override
    protected LogMainEntity newRow(int id, String owner) {
        LogMainEntity logMainEntity = new LogMainEntity();
        logMainEntity.setID(id);
        logMainEntity.setOwner(owner);
        return logMainEntity;
    }

    @Override
    protected boolean isNotRead(LogMainEntity logMainEntity) {
        return logMainEntity.isNotRead();
    }

    @Override
    protected void setNotRead(LogMainEntity logMainEntity, boolean isNotRead) {
        logMainEntity.setNotRead(isNotRead);
    }
}
