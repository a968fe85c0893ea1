/*
 * Describes one row of a log list and is an ORMLite table class. The int ID, a generated int id,
 * an unread flag and an owner string are columns. Type, title, time, reply state, position and
 * result code are held in memory only.
 */
package com.fd.eo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述:日志主页列表实体类
 */

@DatabaseTable
public class LogMainEntity implements Serializable {
    private static final long serialVersionUID = -281198865745057024L;
    /**
     * Mapped to column log_id. getID returns this value, while getId, which differs only in case,
     * returns the generated key.
     */
    @DatabaseField(columnName = "log_id")
    private int ID;//日志id
    private String TypeStr;//日志类型
    private String TitleStr;//日志标题
    private String TimeStr;//记录时间
    private int ReplyType;//日志状态：0：日志未回复  1：日志已回复
    private String ZhiWei;//职位
    private int Code;//代码执行结果 1：没有权限  2：不存在
    /**
     * An int here, unlike the long key in the approval list entity; ORMLite fills it on insert, so
     * it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField()
    private boolean isNotRead;
    @DatabaseField()
    private String owner;

    public String getZhiWei() {
        return ZhiWei;
    }

    public void setZhiWei(String zhiWei) {
        ZhiWei = zhiWei;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public void setTypeStr(String typeStr) {
        TypeStr = typeStr;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public void setTitleStr(String titleStr) {
        TitleStr = titleStr;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public void setTimeStr(String timeStr) {
        TimeStr = timeStr;
    }

    public int getReplyType() {
        return ReplyType;
    }

    public void setReplyType(int replyType) {
        ReplyType = replyType;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public boolean isNotRead() {
        return isNotRead;
    }

    public void setNotRead(boolean notRead) {
        isNotRead = notRead;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
