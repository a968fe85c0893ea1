package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.EmailEntity;

/**
 * 邮件未读状态
 */
public class EMailDao extends ReadStateDao<EmailEntity> {

    public EMailDao(Context context) {
        super(context, EmailEntity.class, "email_id");
    }

    @Override
    protected EmailEntity newRow(int id, String owner) {
        EmailEntity emailEntity = new EmailEntity();
        emailEntity.setID(id);
        emailEntity.setOwner(owner);
        return emailEntity;
    }

    @Override
    protected boolean isNotRead(EmailEntity emailEntity) {
        return emailEntity.isNotRead();
    }

    @Override
    protected void setNotRead(EmailEntity emailEntity, boolean isNotRead) {
        emailEntity.setNotRead(isNotRead);
    }
}
