package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: The gifts that can be given in a live room.
 */
public class GiftListResponse extends BaseResponse {

    public GiftListResponse() {
    }
}
