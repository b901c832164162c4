package com.dravator.basic.dao.model.events;

/**
 * Posted when the audio player started or stopped a news item's audio; pageIdentityHashCode names
 * the page that plays it.
 */
public class AudioPlayChangeEvent {

    private final int pageIdentityHashCode;

    public AudioPlayChangeEvent(int pageIdentityHashCode) {
        this.pageIdentityHashCode = pageIdentityHashCode;
    }

    public int getPageIdentityHashCode() {
        return pageIdentityHashCode;
    }
}
