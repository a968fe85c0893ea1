/*
 * Carries the full view of one log entry: a result Code, the author's unit, department, name and
 * position, and the log's ID, type, time, title, content and attachment string. It also holds up
 * to two replies, each with its own text, user and time. The second reply uses a parallel set of
 * fields suffixed 2 rather than a list, so the entry holds at most two replies. Every field is
 * independent, and no accessor derives or checks a value.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:工作流日志实体类
 */
public class LogDetailsEntity implements Serializable {
    private static final long serialVersionUID = -2157666557122463581L;
    /**
     * An int defaults to 0, which the listed codes read as success, so an instance whose Code was
     * never set looks successful.
     */
    private int Code;//代码执行结果 1：没有权限  2：不存在 0：成功
    private String DanWeiName;//单位名称
    private String BuMenName;//部门名称
    private String TrueName;//姓名
    private String ZhiWei;// 职位
    private int ID;//日志ID
    private String TypeStr;//日志类型
    private String TimeStr;//记录时间
    /**
     * Also 0 by default, so an unset instance reads as not replied; nothing here ties this value
     * to whether ReplyStr is filled.
     */
    private int ReplyType;//日志状态：0：日志未回复  1：日志已回复
    private String TitleStr;//日志标题
    private String ContentStr;//日志内容
    /**
     * Attachment data is kept as a single String; any format or splitting is left to the code that
     * reads it.
     */
    private String FuJianStr;//日志类容附件
    private String ReplyStr;//回复内容
    /**
     * The second reply's text, user and time have separate setters, so a caller filling it must
     * set all three to keep them consistent.
     */
    private String ReplyStr2;//回复内容2
    private String ReplyUser;//回复人名称
    private String ReplyUser2;//回复人2名称
    private String ReplyTime;//回复时间
    private String ReplyTime2;//回复时间2

    public String getDanWeiName() {
        return DanWeiName;
    }

    public void setDanWeiName(String danWeiName) {
        DanWeiName = danWeiName;
    }

    public String getBuMenName() {
        return BuMenName;
    }

    public void setBuMenName(String buMenName) {
        BuMenName = buMenName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getZhiWei() {
        return ZhiWei;
    }

    public void setZhiWei(String zhiWei) {
        ZhiWei = zhiWei;
    }

    public String getFuJianStr() {
        return FuJianStr;
    }

    public void setFuJianStr(String fuJianStr) {
        FuJianStr = fuJianStr;
    }

    public String getReplyTime2() {
        return ReplyTime2;
    }

    public void setReplyTime2(String replyTime2) {
        ReplyTime2 = replyTime2;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }

    public String getReplyUser() {
        return ReplyUser;
    }

    public void setReplyUser(String replyUser) {
        ReplyUser = replyUser;
    }

    public String getReplyUser2() {
        return ReplyUser2;
    }

    public void setReplyUser2(String replyUser2) {
        ReplyUser2 = replyUser2;
    }

    public String getReplyStr2() {
        return ReplyStr2;
    }

    public void setReplyStr2(String replyStr2) {
        ReplyStr2 = replyStr2;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public String getReplyStr() {
        return ReplyStr;
    }

    public void setReplyStr(String replyStr) {
        ReplyStr = replyStr;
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
}
