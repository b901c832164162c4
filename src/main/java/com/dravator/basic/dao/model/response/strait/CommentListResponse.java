package com.dravator.basic.dao.model.response.strait;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class CommentListResponse extends BaseResponse {

    public CommentListResponse() {
    }
}
