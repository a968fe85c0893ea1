/*
 * Binds AnnouncmentEntity to the generic ReadStateDao with the id column "announcement_id", and
 * supplies the three hooks it uses: building a row for an id and owner, and reading and writing
 * that row's not-read flag.
 */
package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.AnnouncmentEntity;

/**
 * 公告未读状态
 */
public class AnnouncementDao extends ReadStateDao<AnnouncmentEntity> {

    public AnnouncementDao(Context context) {
        super(context, AnnouncmentEntity.class, "announcement_id");
    }

    @Override
    protected AnnouncmentEntity newRow(int id, String owner) {
        AnnouncmentEntity announcmentEntity = new AnnouncmentEntity();
        announcmentEntity.setID(id);
        announcmentEntity.setOwner(owner);
        return announcmentEntity;
    }

    @Override
    protected boolean isNotRead(AnnouncmentEntity announcmentEntity) {
        return announcmentEntity.isNotRead();
    }

    @Override
    protected void setNotRead(AnnouncmentEntity announcmentEntity, boolean isNotRead) {
        announcmentEntity.setNotRead(isNotRead);
    }
}
