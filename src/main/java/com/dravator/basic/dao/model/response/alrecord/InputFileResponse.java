package com.dravator.basic.dao.model.response.alrecord;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class InputFileResponse extends BaseResponse {

    public InputFileResponse() {
    }
}
