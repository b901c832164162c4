package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class SendGiftResponse extends BaseResponse {

    public SendGiftResponse() {
    }
}
