package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The comment just posted on a media content.
 */
public class AddMCommentResponse extends BaseResponse {

    private MNewsCommentResponse comment;

    public AddMCommentResponse() {
    }

    public MNewsCommentResponse getComment() {
        return comment;
    }
}
