package com.dravator.basic.dao.model.events;

/**
 * The list rows showing the content with this id are to be bound again.
 */
public class NotifyItemChangedEvent {

    private final String contentId;

    public NotifyItemChangedEvent(String contentId) {
        this.contentId = contentId;
    }

    public String getContentId() {
        return contentId;
    }
}
