/*
 * Carries one remark entry as a serializable bean holding the text, the user and the time, each
 * read and written through plain accessors with no validation.
 */
package com.app.api.achieve.car.bean;

import java.io.Serializable;

public class RemarkModel implements Serializable{

    /**
     * Kept as text, exactly as given.
     */
    private String creationDate;
    private String operationUser;
    private String remark;

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getOperationUser() {
        return operationUser;
    }

    public void setOperationUser(String operationUser) {
        this.operationUser = operationUser;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
