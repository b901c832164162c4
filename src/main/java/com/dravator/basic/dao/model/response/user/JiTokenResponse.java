package com.dravator.basic.dao.model.response.user;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The user's token for the web pages of the face check.
 */
public class JiTokenResponse extends BaseResponse {

    private String token;

    public String getToken() {
        return token;
    }

}
