/*
 * Carries an upload reply: a status Code, a Token string, the original file name and the current
 * name. Each field has a plain getter and setter, and the class is serializable under a fixed
 * version.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:文件上传,文件进度返回实体类
 */
public class UploadEntity implements Serializable {
    private static final long serialVersionUID = 1359536474591303074L;
    /**
     * Defaults to 0, which is not one of the listed failure codes.
     */
    private int Code;//状态  1:文件不存在 2：上传失败
    private String Token;
    private String OldName; //原始文件名
    private String NowName;//名称

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getOldName() {
        return OldName;
    }

    public void setOldName(String oldName) {
        OldName = oldName;
    }

    public String getNowName() {
        return NowName;
    }

    public void setNowName(String nowName) {
        NowName = nowName;
    }


    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }
}
