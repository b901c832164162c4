package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The user's token on the reporters' platform, part of the user's details.
 */
public class TokenInfoBean implements Serializable {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
