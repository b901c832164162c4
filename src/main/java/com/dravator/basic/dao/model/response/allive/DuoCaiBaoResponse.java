package com.dravator.basic.dao.model.response.allive;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API: obj holds the authorisation page's address.
 */
public class DuoCaiBaoResponse extends BaseResponse {

    private AuthUrlData obj;

    public DuoCaiBaoResponse() {
    }

    public AuthUrlData getObj() {
        return obj;
    }

    public static class AuthUrlData {

        private String authUrl;

        public String getAuthUrl() {
            return authUrl;
        }
    }
}
