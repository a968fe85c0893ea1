/*
 * Holds one message as an int ID, a ContentType string and a title string, with plain accessors
 * and a fixed serial version.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:消息实体类
 */
public class MessageEntity implements Serializable {
    private static final long serialVersionUID = 511103516941323589L;
    private int ID;//消息id
    /**
     * A free String; no set of allowed values is enforced here.
     */
    private String ContentType;//消息类型
    private String TitleStr;//消息标题

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getContentType() {
        return ContentType;
    }

    public void setContentType(String contentType) {
        ContentType = contentType;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public void setTitleStr(String titleStr) {
        TitleStr = titleStr;
    }
}
