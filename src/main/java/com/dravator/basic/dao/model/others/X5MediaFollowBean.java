package com.dravator.basic.dao.model.others;

/**
 * A follow change a page reports (nativeIsSubscribe): the media account and 1 followed, 0 not.
 */
public class X5MediaFollowBean {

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
}
