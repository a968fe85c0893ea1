/*
 * Holds a result pair of an integer Code and a NowName string; an unset Code reads 0 and an unset
 * NowName reads null.
 */
package com.fd.eo.entity;

public class FileEntity {
    private int Code;
    private String NowName;

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public String getNowName() {
        return NowName;
    }

    public void setNowName(String nowName) {
        NowName = nowName;
    }
}
