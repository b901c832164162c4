package com.dravator.basic.dao.model.events;

/**
 * The media account whose pai-pai posts are listed was switched.
 */
public class MediaChangeEvent {

    private final String mediaId;

    public MediaChangeEvent(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
