package com.dravator.basic.dao.model.response.material;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class UploadPictureResponse extends BaseResponse {

    public UploadPictureResponse() {
    }
}
