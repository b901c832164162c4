package com.dravator.basic.dao.model.response.live;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The reply to a live room's advert list (its advert JSON file).
 */
public class ADListResponse extends BaseResponse {

    public ADListResponse() {
    }
}
