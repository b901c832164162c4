package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class BindRankModilarConfig extends BaseResponse {

    private int enabled;
    private String coverLayerImage;

    public BindRankModilarConfig() {
    }

    public int getEnabled() {
        return enabled;
    }

    public String getCoverLayerImage() {
        return coverLayerImage;
    }
}
