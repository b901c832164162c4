package com.dravator.basic.dao.model.params.user;

import java.io.Serializable;

/**
 * The request body of a task's progress report.
 */
public class UploadTaskRateParam implements Serializable {

    private int actionType;
    private String contentId;

    public UploadTaskRateParam() {
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
