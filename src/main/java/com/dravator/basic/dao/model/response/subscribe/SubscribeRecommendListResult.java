package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A page of media accounts (recommended, followed or found by keyword).
 */
public class SubscribeRecommendListResult extends BaseResponse {

    public SubscribeRecommendListResult() {
    }
}
