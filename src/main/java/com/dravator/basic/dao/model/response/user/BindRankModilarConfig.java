package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A reply of the API.
 */
public class BindRankModilarConfig extends BaseResponse {

    private int enabled;
    private String coverLayerImage;
    private List<String> template;

    public BindRankModilarConfig() {
    }

    public int getEnabled() {
        return enabled;
    }

    public String getCoverLayerImage() {
        return coverLayerImage;
    }

    /** The templates of the rank the user may bind: with exactly one, its picker opens directly. */
    public List<String> getTemplate() {
        return template;
    }
}
