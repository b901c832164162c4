package com.dravator.basic.dao.model.events;

/**
 * Asks the news list whose player tag is videoTag to play the video at position (a data index),
 * after a video ended or full screen was left (backFullScreen).
 */
public class NewsListVideoAutoPlayEvent {

    private final int position;
    private final boolean backFullScreen;
    private final String videoTag;

    public NewsListVideoAutoPlayEvent(int position, boolean backFullScreen, String videoTag) {
        this.position = position;
        this.backFullScreen = backFullScreen;
        this.videoTag = videoTag;
    }

    public int getPosition() {
        return position;
    }

    public boolean isBackFullScreen() {
        return backFullScreen;
    }

    public String getVideoTag() {
        return videoTag;
    }
}
