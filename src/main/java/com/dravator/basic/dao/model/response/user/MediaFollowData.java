package com.dravator.basic.dao.model.response.user;

/**
 * A media account that the user follows, as the device keeps it (AppDataBase.mediaFollowDao).
 */
public class MediaFollowData {

    private String mediaId;

    public MediaFollowData(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
