package com.dravator.basic.dao.model.response.feedback;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class FeedbackResponse extends BaseResponse {

    public FeedbackResponse() {
    }
}
