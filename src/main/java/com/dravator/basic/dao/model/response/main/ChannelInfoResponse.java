package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: a channel's name and its logo (thumb).
 */
public class ChannelInfoResponse extends BaseResponse {

    private String name;
    private String thumb;

    public ChannelInfoResponse() {
    }

    public String getName() {
        return name;
    }

    public String getThumb() {
        return thumb;
    }
}
