/*
 * Holds one row of a log statistics list: an employee ID and name, unit and department names, a
 * RiZhiSum count, a RiZhiType value and a result Code. Each field sits behind a plain getter and
 * setter.
 */
package com.fd.eo.entity;

/**
 * 描述:日志统计列表实例类
 */
public class LogStatisticsEntity {
    private int ID;//员工ID
    private String TrueName;//员工姓名
    private String DanweiName;//单位名称
    private String BuMenName;//部门名称
    /**
     * Kept as given; nothing here sums, checks or bounds it, so a negative value or an unset 0 is
     * returned unchanged.
     */
    private int RiZhiSum;//日志数量
    private int RiZhiType;//日志类型
    private int Code;//代码执行结果

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    public String getDanweiName() {
        return DanweiName;
    }

    public void setDanweiName(String danweiName) {
        DanweiName = danweiName;
    }

    public String getBuMenName() {
        return BuMenName;
    }

    public void setBuMenName(String buMenName) {
        BuMenName = buMenName;
    }

    public int getRiZhiSum() {
        return RiZhiSum;
    }

    public void setRiZhiSum(int riZhiSum) {
        RiZhiSum = riZhiSum;
    }

    public int getRiZhiType() {
        return RiZhiType;
    }

    public void setRiZhiType(int riZhiType) {
        RiZhiType = riZhiType;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }
}
