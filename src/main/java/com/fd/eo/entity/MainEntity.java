package com.fd.eo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述:主页模块实体类
 */
@DatabaseTable
public class MainEntity {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField()
    private String name;//模块名称
    @DatabaseField()
    private String type;//模块类型，如 announcement
    @DatabaseField()
    private String owner;//所属用户名
    @DatabaseField()
    private int receiveCount;//未读数量
    @DatabaseField()
    private int imageRes;//图标

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(int receiveCount) {
        this.receiveCount = receiveCount;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
