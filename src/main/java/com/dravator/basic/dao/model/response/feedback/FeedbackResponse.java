package com.dravator.basic.dao.model.response.feedback;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * One page of the user's feedback.
 */
public class FeedbackResponse extends BaseResponse {

    private List<FeedbackBean> list;

    public List<FeedbackBean> getList() {
        return list;
    }
}
