package com.fd.eo.db;

import android.content.Context;

import com.fd.eo.entity.MainEntity;
import com.fd.eo.utils.PreferencesUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

/**
 * 主页模块及未读数量
 */
public class MainDao {

    private Context mContext;
    private RuntimeExceptionDao<MainEntity, Integer> dao;

    public MainDao(Context context) {
        this.mContext = context;
        dao = DatabaseHelper.getHelper(context).getRuntimeExceptionDao(MainEntity.class);
    }

    public void create(MainEntity mainEntity) {
        dao.create(mainEntity);
    }

    /**
     * 当前用户的模块，按创建顺序；roles为0或5（普通员工）时不显示type模块
     */
    public List<MainEntity> getAllDatas(int roles, String type) {
        try {
            QueryBuilder<MainEntity, Integer> queryBuilder = dao.queryBuilder().orderBy("id", true);
            Where<MainEntity, Integer> where = queryBuilder.where().eq("owner", new SelectArg(getOwner()));
            if (roles == 0 || roles == 5) {
                where.and().ne("type", new SelectArg(type));
            }
            return queryBuilder.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 未读数量加1
     */
    public void addNum(String type) {
        for (MainEntity mainEntity : getTypeDatas(type)) {
            mainEntity.setReceiveCount(mainEntity.getReceiveCount() + 1);
            dao.update(mainEntity);
        }
    }

    /**
     * 未读数量清零
     */
    public void clear(String type) {
        for (MainEntity mainEntity : getTypeDatas(type)) {
            mainEntity.setReceiveCount(0);
            dao.update(mainEntity);
        }
    }

    public int getNum(String type) {
        List<MainEntity> list = getTypeDatas(type);
        return list.size() > 0 ? list.get(0).getReceiveCount() : 0;
    }

    private List<MainEntity> getTypeDatas(String type) {
        try {
            return dao.queryBuilder().where()
                    .eq("owner", new SelectArg(getOwner()))
                    .and().eq("type", new SelectArg(type))
                    .query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    private String getOwner() {
        return PreferencesUtils.getSharePreStr(mContext, "user_name");
    }
}
