package com.fd.eo.entity;

/**
 * 个人详情
 */
public class MeDeatilsEntity {
    private String TrueName;//姓名
    private String DanWeiName;//单位
    private String BuMenName;//部门
    private String ZhiWei;//职位

    public String getTrueName() {
        return TrueName;
    }

    public String getDanWeiName() {
        return DanWeiName;
    }

    public String getBuMenName() {
        return BuMenName;
    }

    public String getZhiWei() {
        return ZhiWei;
    }
}
