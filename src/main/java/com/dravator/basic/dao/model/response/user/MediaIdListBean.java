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

    /** 1 when this media is the selected one in a chooser, else 0. */
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
