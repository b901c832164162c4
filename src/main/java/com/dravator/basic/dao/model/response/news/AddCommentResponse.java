package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The reply to a posted comment: the comment as stored ("comment").
 */
public class AddCommentResponse extends BaseResponse {

    private CommentBean comment;

    public AddCommentResponse() {
    }

    public CommentBean getComment() {
        return comment;
    }
}
