package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * The content of one collected media-account item: its account, title and cover picture.
 */
public class CollectionMediaDataBean implements Serializable {

    private String mediaId;
    private String title;
    private String mCoverImg;

    public String getMediaId() {
        return mediaId;
    }

    public String getTitle() {
        return title;
    }

    public String getmCoverImg() {
        return mCoverImg;
    }

}
