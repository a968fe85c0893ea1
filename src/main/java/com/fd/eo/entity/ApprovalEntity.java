/*
 * Holds one workflow approval record as plain fields: an integer ID plus workflow name, form name,
 * form type and form content strings. Each field is read and written only through its getter and
 * setter.
 */
package com.fd.eo.entity;

import java.io.Serializable;

/**
 * 描述:待我审批的工作流列表实例类
 */
public class ApprovalEntity implements Serializable {
    /**
     * Fixed serial version, so serialized copies stay readable after edits to the field list;
     * changing it makes older serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 7963145295532065046L;
    private int ID;//id
    private String WorkFlowName;//流程名称
    private String FormName;//表单名称
    private String FormType;//表单类型
    private String FormContent;//表单内容

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getWorkFlowName() {
        return WorkFlowName;
    }

    public void setWorkFlowName(String workFlowName) {
        WorkFlowName = workFlowName;
    }

    public String getFormName() {
        return FormName;
    }

    public void setFormName(String formName) {
        FormName = formName;
    }

    public String getFormType() {
        return FormType;
    }

    public void setFormType(String formType) {
        FormType = formType;
    }

    public String getFormContent() {
        return FormContent;
    }

    public void setFormContent(String formContent) {
        FormContent = formContent;
    }

}
