/*
 * Pairs two strings, TypeName and TypeStr, for one entry of a type list. Both are stored and
 * returned as given, and the class is serializable under a fixed version.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:请假类型列表实例类
 */
public class LeaveTypeEntity implements Serializable {
    private static final long serialVersionUID = 5092862418774296894L;
    private String TypeName;//请假类型名称
    private String TypeStr;//请假类型名称

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getTypeStr() {
        return TypeStr;
    }

    public void setTypeStr(String typeStr) {
        TypeStr = typeStr;
    }


}
