package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The questions asked to a media account.
 */
public class QueryQuestionByCodeBean extends BaseResponse {

    public QueryQuestionByCodeBean() {
    }
}
