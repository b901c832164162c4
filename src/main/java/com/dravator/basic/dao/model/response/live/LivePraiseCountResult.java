package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class LivePraiseCountResult extends BaseResponse {

    public LivePraiseCountResult() {
    }
}
