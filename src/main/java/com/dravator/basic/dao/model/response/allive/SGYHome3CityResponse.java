package com.dravator.basic.dao.model.response.allive;

import java.util.List;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class SGYHome3CityResponse extends BaseResponse {

    private List<LocationBean> locations;

    public SGYHome3CityResponse() {
    }

    /** The cities of the home page, the first one the default. */
    public List<LocationBean> getLocations() {
        return locations;
    }
}
