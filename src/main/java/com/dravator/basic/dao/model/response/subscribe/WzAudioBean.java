package com.dravator.basic.dao.model.response.subscribe;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: allPath is the address of the uploaded file.
 */
public class WzAudioBean extends BaseResponse {

    private String allPath;

    public WzAudioBean() {
    }

    public String getAllPath() {
        return allPath;
    }
}
