/*
 * Holds one node of a workflow design as five strings, each with a plain getter and setter. Every
 * value stays a raw String, including the ones holding lists, links or positions, with no parsing
 * or splitting done here.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:表单节点实体类(工作流设计器 - XML)
 */

public class FormJieDianEntity implements Serializable {
    private static final long serialVersionUID = 4134525881864655141L;
    private String JieDianSerils;//节点连线数组
    private String JieDianName;// 节点名称
    private String JieDianAddr;//节点位置

    public String getJieDianSerils() {
        return JieDianSerils;
    }

    public void setJieDianSerils(String jieDianSerils) {
        JieDianSerils = jieDianSerils;
    }

    public String getJieDianName() {
        return JieDianName;
    }

    public void setJieDianName(String jieDianName) {
        JieDianName = jieDianName;
    }

    public String getJieDianAddr() {
        return JieDianAddr;
    }

    public void setJieDianAddr(String jieDianAddr) {
        JieDianAddr = jieDianAddr;
    }

    public String getNextJieDianSerils() {
        return NextJieDianSerils;
    }

    public void setNextJieDianSerils(String nextJieDianSerils) {
        NextJieDianSerils = nextJieDianSerils;
    }

    public String getJingBanRenYuanList() {
        return JingBanRenYuanList;
    }

    public void setJingBanRenYuanList(String jingBanRenYuanList) {
        JingBanRenYuanList = jingBanRenYuanList;
    }

    /**
     * Declared after the accessors that use them; Java allows fields anywhere in the class body,
     * so this order has no effect on behavior.
     */
    private String NextJieDianSerils; //节点连线下一节点
    private String JingBanRenYuanList; //经办人员（用户ID）

}
