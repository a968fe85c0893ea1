/*
 * Wraps a single int Code; when never set it reads 0, which is not one of the listed codes.
 */
package com.fd.eo.entity;

/**
 * 描述:返回结果实体类
 */

public class ResultEntity {
    private int Code; //状态 1:失败 2：标题缺失

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }
}
