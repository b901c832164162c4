package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A media account the user runs.
 */
public class MediaIdListBean implements Serializable {

    private String mediaId;
    private String name;

    public MediaIdListBean() {
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
