package com.fd.eo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述:公告列表实体类（集团公告、公司公告、公司动态、运营指导），本地表只记未读状态
 */
@DatabaseTable
public class AnnouncmentEntity implements Serializable {
    private static final long serialVersionUID = 4426921958146734187L;
    @DatabaseField(columnName = "announcement_id")
    private int ID;//公告id
    private String TitleStr;//标题
    private String ContentStr;//内容（DES加密）
    private String DanWeiName;//单位
    private String TimeStr;//时间
    private String FuJian;//附件
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField()
    private boolean isNotRead;
    @DatabaseField()
    private String owner;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public String getDanWeiName() {
        return DanWeiName;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public String getFuJian() {
        return FuJian;
    }

    public boolean isNotRead() {
        return isNotRead;
    }

    public void setNotRead(boolean notRead) {
        isNotRead = notRead;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
