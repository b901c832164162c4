package com.dravator.basic.dao.model.events;


/**
 * A media account was followed (isSubscribe 1) or unfollowed (0).
 */
public class MediaFollowEvent {

    private String mediaId;
    private int isSubscribe;
    /** The row of the account in the list that opened its home page, or -1. */
    private int position = -1;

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

    public MediaFollowEvent(String mediaId, int isSubscribe, int position) {
        this(mediaId, isSubscribe);
        this.position = position;
    }
    
}
