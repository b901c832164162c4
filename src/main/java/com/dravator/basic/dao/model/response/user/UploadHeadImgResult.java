package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The answer to an avatar upload: the address of the stored picture.
 */
public class UploadHeadImgResult extends BaseResponse {

    private String url;

    public String getUrl() {
        return url;
    }

}
