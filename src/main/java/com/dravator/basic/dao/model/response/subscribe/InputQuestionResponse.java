package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The id of an uploaded file, question or answer.
 */
public class InputQuestionResponse extends BaseResponse {

    private String id;

    public InputQuestionResponse() {
    }

    public String getId() {
        return id;
    }
}
