/*
 * Owns the ORMLite SQLite database eo.db at schema version 1. getHelper hands out one shared
 * helper bound to the application context, building a new one only when none exists or the stored
 * context is a different object. When the database file is first created, onCreate creates tables
 * for five entity classes in a fixed order. An SQLException there is rethrown unchecked, so
 * creation stops at the failing table instead of going on.
 */
package com.fd.eo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.fd.eo.entity.AnnouncmentEntity;
import com.fd.eo.entity.ApprovalListEntity;
import com.fd.eo.entity.EmailEntity;
import com.fd.eo.entity.LogMainEntity;
import com.fd.eo.entity.MainEntity;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库（eo.db）
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DB_NAME = "eo.db";
    private static final int DB_VERSION = 1;
    /**
     * Read and replaced only inside the synchronized getHelper.
     */
    private static DatabaseHelper instance;
    private Context mContext;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.mContext = context;
    }

    /**
     * 每个Application一个实例
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        // Keying on the application context keeps the helper from holding an Activity, and the
        // identity check below rebuilds it only if that context object changes.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mContext != appContext) {
            instance = new DatabaseHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, MainEntity.class);
            TableUtils.createTable(connectionSource, LogMainEntity.class);
            TableUtils.createTable(connectionSource, ApprovalListEntity.class);
            TableUtils.createTable(connectionSource, EmailEntity.class);
            TableUtils.createTable(connectionSource, AnnouncmentEntity.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
