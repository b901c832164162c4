package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: the id of the uploaded file.
 */
public class InputFileResponse extends BaseResponse {

    private String id;

    public InputFileResponse() {
    }

    public String getId() {
        return id;
    }
}
