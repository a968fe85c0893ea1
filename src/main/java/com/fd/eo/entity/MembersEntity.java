package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:单位、部门、人员实体类（DepartmentPerson）
 */
public class MembersEntity implements Serializable {
    private static final long serialVersionUID = 4638153722561093519L;
    private int ID;//单位、部门或人员的ID
    private String DanWeiName;//单位
    private String BuMenName;//部门
    private String TrueName;//姓名
    private String ZhiWei;//职位
    private String Tel;//电话
    private String QQ;
    private String Email;
    private String sortLetters;//拼音首字母（本地）

    public int getId() {
        return ID;
    }

    public String getDanWeiName() {
        return DanWeiName;
    }

    public String getBuMenName() {
        return BuMenName;
    }

    public String getTrueName() {
        return TrueName;
    }

    public String getZhiWei() {
        return ZhiWei;
    }

    public String getTel() {
        return Tel;
    }

    public String getQQ() {
        return QQ;
    }

    public String getEmail() {
        return Email;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
