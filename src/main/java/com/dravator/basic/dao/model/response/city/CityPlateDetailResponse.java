package com.dravator.basic.dao.model.response.city;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: one city plate ("obj").
 */
public class CityPlateDetailResponse extends BaseResponse {

    private CityPlateBean obj;

    public CityPlateDetailResponse() {
    }

    public CityPlateBean getObj() {
        return obj;
    }

    public void setObj(CityPlateBean obj) {
        this.obj = obj;
    }
}
