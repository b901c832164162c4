package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

public class MNewsCommentResponse extends BaseResponse {

    public MNewsCommentResponse() {
    }
}
