package com.fd.eo.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 描述:邮件实体类（收件箱、已发送、草稿箱、邮件详情），本地表只记未读状态
 */
@DatabaseTable
public class EmailEntity implements Serializable {
    private static final long serialVersionUID = 2810425338162406512L;
    @DatabaseField(columnName = "email_id")
    private int ID;//邮件id
    private String EmailTitle;//标题
    private String EmailContent;//内容（DES加密）
    private String FromUser;//发件人
    private String ToUser;//收件人，多人用","分隔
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

    public String getEmailTitle() {
        return EmailTitle;
    }

    public String getEmailContent() {
        return EmailContent;
    }

    public String getFromUser() {
        return FromUser;
    }

    public String getToUser() {
        return ToUser;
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
