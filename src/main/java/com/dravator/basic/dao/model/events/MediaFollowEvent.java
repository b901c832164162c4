package com.dravator.basic.dao.model.events;


/**
 * A media account was followed (isSubscribe 1) or unfollowed (0).
 */
public class MediaFollowEvent {

    private String mediaId;
    private int isSubscribe;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public MediaFollowEvent(String mediaId, int isSubscribe) {
        this.mediaId = mediaId;
        this.isSubscribe = isSubscribe;
    }
    
}
