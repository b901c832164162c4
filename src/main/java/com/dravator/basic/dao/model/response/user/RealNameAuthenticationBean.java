package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * Where the real-name check goes on: the page's address.
 */
public class RealNameAuthenticationBean implements Serializable {

    private String authUrl;

    public String getAuthUrl() {
        return authUrl;
    }

}
