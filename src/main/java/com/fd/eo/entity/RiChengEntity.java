package com.fd.eo.entity;

/**
 * 描述:日程实体类（RiCheng）
 */
public class RiChengEntity {
    private int ID;//日程id
    private String TitleStr;//标题
    private String ContentStr;//内容（DES加密）
    private String TimeStart;//开始日期
    private String TimeEnd;//结束日期
    private String TimeTiXing;//提醒时间
    private String GongXiangWho;//共享人，逗号分隔

    public int getID() {
        return ID;
    }

    public String getTitleStr() {
        return TitleStr;
    }

    public String getContentStr() {
        return ContentStr;
    }

    public String getTimeStart() {
        return TimeStart;
    }

    public String getTimeEnd() {
        return TimeEnd;
    }

    public String getTimeTiXing() {
        return TimeTiXing;
    }

    public String getGongXiangWho() {
        return GongXiangWho;
    }
}
