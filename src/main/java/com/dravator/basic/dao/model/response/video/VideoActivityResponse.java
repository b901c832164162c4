package com.dravator.basic.dao.model.response.video;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class VideoActivityResponse extends BaseResponse {

    public VideoActivityResponse() {
    }
}
