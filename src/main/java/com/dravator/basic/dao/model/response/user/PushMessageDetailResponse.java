package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * One push message in full.
 */
public class PushMessageDetailResponse extends BaseResponse {

    private PushMessageDetail data;

    public PushMessageDetail getData() {
        return data;
    }

}
