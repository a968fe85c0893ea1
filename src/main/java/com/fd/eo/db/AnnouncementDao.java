package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.AnnouncmentEntity;
import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * 公告未读状态
 */
public class AnnouncementDao {

    private Context mContext;
    private RuntimeExceptionDao<AnnouncmentEntity, Integer> announcementDao;

    public AnnouncementDao(Context context) {
        this.mContext = context;
        announcementDao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(AnnouncmentEntity.class);
    }

    /**
     * 设置公告未读（true）或已读（false）
     */
    public void updateReadFromId(int id, boolean isNotRead) {
        List<AnnouncmentEntity> list = getDatas(id);
        if (list.isEmpty()) {
            AnnouncmentEntity announcmentEntity = new AnnouncmentEntity();
            announcmentEntity.setID(id);
            announcmentEntity.setOwner(getOwner());
            announcmentEntity.setNotRead(isNotRead);
            announcementDao.create(announcmentEntity);
            return;
        }
        for (AnnouncmentEntity announcmentEntity : list) {
            announcmentEntity.setNotRead(isNotRead);
            announcementDao.update(announcmentEntity);
        }
    }

    public boolean isNotRead(int id) {
        List<AnnouncmentEntity> list = getDatas(id);
        return list.size() > 0 && list.get(0).isNotRead();
    }

    private List<AnnouncmentEntity> getDatas(int id) {
        try {
            return announcementDao.queryBuilder().where()
                    .eq("announcement_id", new SelectArg(id))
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
