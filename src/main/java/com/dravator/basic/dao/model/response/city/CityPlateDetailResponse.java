package com.dravator.basic.dao.model.response.city;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class CityPlateDetailResponse extends BaseResponse {

    public CityPlateDetailResponse() {
    }
}
