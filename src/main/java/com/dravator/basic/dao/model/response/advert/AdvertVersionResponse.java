package com.dravator.basic.dao.model.response.advert;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class AdvertVersionResponse extends BaseResponse {

    public AdvertVersionResponse() {
    }
}
