package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The stream address of a media account's live content.
 */
public class GetPushUrlResult extends BaseResponse {

    private String pushUrl;
    private String playUrl;

    public GetPushUrlResult() {
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public String getPlayUrl() {
        return playUrl;
    }
}
