package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The id of a media account just created.
 */
public class MediaIdCreateResponse extends BaseResponse {

    private String mediaId;

    public MediaIdCreateResponse() {
    }

    public String getMediaId() {
        return mediaId;
    }
}
