/*
 * Serializable data holder with plain getter and setter pairs for five String fields (BuMenName,
 * ZhiWei, TrueName, Token, DanWeiName) and two int fields (Code, roles). Nothing is checked, so
 * unset fields stay null or 0.
 */
package com.fd.eo.entity.login;

import java.io.Serializable;

public class LoginEntity implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across rebuilds as long as the
     * fields stay compatible; changing it makes older serialized forms fail to load.
     */
    private static final long serialVersionUID = -8564746796890349843L;
    private String BuMenName;

    public String getBuMenName() {
        return BuMenName;
    }

    public void setBuMenName(String buMenName) {
        BuMenName = buMenName;
    }

    public String getZhiWei() {
        return ZhiWei;
    }

    public void setZhiWei(String zhiWei) {
        ZhiWei = zhiWei;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }

    private String ZhiWei;
    private String TrueName;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    private String Token;
    private int Code;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public int getRoles() {
        return roles;
    }

    public void setRoles(int roles) {
        this.roles = roles;
    }

    private int roles;


    public String getDanWeiName() {
        return DanWeiName;
    }

    public void setDanWeiName(String danWeiName) {
        DanWeiName = danWeiName;
    }

    private String DanWeiName;
}
