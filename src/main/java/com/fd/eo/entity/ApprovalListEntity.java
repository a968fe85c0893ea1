/*
 * Carries one entry of an approval list, combining plain data fields with fields mapped by ORMLite
 * for local storage. Only the fields annotated with DatabaseField become columns: the integer ID,
 * a generated long key, an owner string and an unread flag. The remaining strings and integers
 * live only in the object and are not stored by ORMLite.
 */
package com.fd.eo.entity;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 描述:流程审批(待我审批/申请履历)列表实例类
 */
public class ApprovalListEntity implements Serializable {
    private static final long serialVersionUID = -1318946867255800361L;
    /**
     * Stored under a column named approval_id rather than the field name, so queries on this value
     * must use that column name.
     */
    @DatabaseField(columnName = "approval_id")
    private int ID;////id
    private String WorkName;//工作名称
    private String FormName;//表单名称
    private String UserName;//申请人
    private String TimeStr;//记录时间
    private int WorkFlowID;//工作流程ID
    private String FormContent;//表单内容
    private int JieDianID;//用户当前节点Id
    private String JieDianName;//用户当前节点名称
    private String ShenPiRenList;//节点审批人
    private String TongGuoRenList;//已通过人员
    private String StateNow;//用户当前状态
    private String TypeName;//表单名称(新)
    private int FormID;
    private String TrueName;//申请人真实姓名
    /**
     * ORMLite assigns this key itself on insert, so a new entity is saved with it left at 0. It is
     * a separate field from ID, and the two accessors differ only in case: getId returns this
     * long, getID returns the int.
     */
    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Persisted as a plain column; nothing here restricts it, so any string or null is stored as
     * given.
     */
    @DatabaseField()
    private String owner;
    /**
     * Persisted column whose bean accessors are isNotRead and setNotRead, so the bean property is
     * notRead while the column keeps the field name isNotRead.
     */
    @DatabaseField()
    private boolean isNotRead;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isNotRead() {
        return isNotRead;
    }

    public void setNotRead(boolean notRead) {
        isNotRead = notRead;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getWorkName() {
        return WorkName;
    }

    /**
     * The field starts with a capital letter and the parameter with a lowercase one, so the plain
     * assignment needs no this qualifier; setID, where both names match, does use it.
     */
    public void setWorkName(String workName) {
        WorkName = workName;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getTimeStr() {
        return TimeStr;
    }

    public void setTimeStr(String timeStr) {
        TimeStr = timeStr;
    }

    public int getWorkFlowID() {
        return WorkFlowID;
    }

    public void setWorkFlowID(int workFlowID) {
        WorkFlowID = workFlowID;
    }

    public String getFormContent() {
        return FormContent;
    }

    public void setFormContent(String formContent) {
        FormContent = formContent;
    }

    public int getJieDianID() {
        return JieDianID;
    }

    public void setJieDianID(int jieDianID) {
        JieDianID = jieDianID;
    }

    public String getJieDianName() {
        return JieDianName;
    }

    public void setJieDianName(String jieDianName) {
        JieDianName = jieDianName;
    }

    public String getShenPiRenList() {
        return ShenPiRenList;
    }

    public void setShenPiRenList(String shenPiRenList) {
        ShenPiRenList = shenPiRenList;
    }

    public String getTongGuoRenList() {
        return TongGuoRenList;
    }

    public void setTongGuoRenList(String tongGuoRenList) {
        TongGuoRenList = tongGuoRenList;
    }

    public String getStateNow() {
        return StateNow;
    }

    public void setStateNow(String stateNow) {
        StateNow = stateNow;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public int getFormID() {
        return FormID;
    }

    public void setFormID(int formID) {
        FormID = formID;
    }

    public String getTrueName() {
        return TrueName;
    }

    public void setTrueName(String trueName) {
        TrueName = trueName;
    }
}
