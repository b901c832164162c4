package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: a channel's name, its logo (thumb) and the path of its static list JSON.
 */
public class ChannelInfoResponse extends BaseResponse {

    private String name;
    private String thumb;
    private String jsonPath;

    public ChannelInfoResponse() {
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }

    public String getJsonPath() {
        return jsonPath;
    }
}
