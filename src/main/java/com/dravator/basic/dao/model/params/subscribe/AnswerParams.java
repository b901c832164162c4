package com.dravator.basic.dao.model.params.subscribe;

import com.dravator.basic.dao.model.params.BaseListParam;

/**
 * A page of the answers that media accounts gave to a user's questions.
 */
public class AnswerParams extends BaseListParam {

    public AnswerParams(String userId, int pageNum, int pageSize) {
        this.userId = userId;
        setPageNum(pageNum);
        setPageSize(pageSize);
    }
}
