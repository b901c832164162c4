package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A user who rewarded a media content, shown by head image.
 */
public class RwdUserBean implements Serializable {

    private String headImg;

    public RwdUserBean() {
    }

    public String getHeadImg() {
        return headImg;
    }
}
