package com.dravator.basic.dao.model.params.user;

import java.io.Serializable;

/**
 * The request body of a task's progress report.
 */
public class UploadTaskRateParam implements Serializable {

    public UploadTaskRateParam() {
    }
}
