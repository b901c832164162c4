package com.dravator.basic.dao.model.events;

/**
 * A pai-pai post of the media account was published.
 */
public class PublishSuccessEvent {

    private final String mediaId;

    public PublishSuccessEvent(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }
}
