/*
 * Holds one announcement record as Serializable fields with plain getters and setters, and has no
 * logic or validation.
 */
package com.fd.eo.entity;

import java.io.Serializable;

public class AnnouncementDeatasEneity implements Serializable {

    /**
     * ID and Code are ints and read as 0 until set. Every other field is a String and is null
     * until set.
     */
    private int ID;
    private int Code;
    private String UserName;
    private String TitleStr;
    /**
     * ContentStr is stored as given, with no length limit or markup handling.
     */
    private String ContentStr;
    private String TimeStr;
    private String UserBuMen;
    private String DanWeiName;
    /**
     * TopFlag, TimeStr and FuJian are raw strings. Any flag test, date parsing or splitting is
     * left to callers.
     */
    private String TopFlag;
    private String TypeStr;
    private String FuJian;

    public int getID() {
        return ID;
    }

    /**
     * Uses this because the parameter has the field's name. The other setters need none, since
     * their parameters start in lower case and do not shadow the fields.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public void setTitleStr(String titleStr) {
        TitleStr = titleStr;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public void setTimeStr(String timeStr) {
        TimeStr = timeStr;
    }

    public String getUserBuMen() {
        return UserBuMen;
    }

    public void setUserBuMen(String userBuMen) {
        UserBuMen = userBuMen;
    }

    public String getDanWeiName() {
        return DanWeiName;
    }

    public void setDanWeiName(String danWeiName) {
        DanWeiName = danWeiName;
    }

    public String getTopFlag() {
        return TopFlag;
    }

    public void setTopFlag(String topFlag) {
        TopFlag = topFlag;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public void setTypeStr(String typeStr) {
        TypeStr = typeStr;
    }

    public String getFuJian() {
        return FuJian;
    }

    public void setFuJian(String fuJian) {
        FuJian = fuJian;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }
}
