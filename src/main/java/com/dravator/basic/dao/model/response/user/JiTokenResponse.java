package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class JiTokenResponse extends BaseResponse {

    public JiTokenResponse() {
    }
}
