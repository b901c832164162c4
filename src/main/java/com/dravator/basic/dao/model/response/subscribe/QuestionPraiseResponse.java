package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The praise count of a question after praising it.
 */
public class QuestionPraiseResponse extends BaseResponse {

    private int praiseCount;

    public QuestionPraiseResponse() {
    }

    public int getPraiseCount() {
        return praiseCount;
    }
}
