package com.dravator.basic.dao.model.response.video;

/**
 * An activity shown over a playing video (app.video.VideoActivityDialog): its card, the page it
 * opens, and the video time (ms) until which it stays up.
 */
public class VideoActivityBean {
    private String title;
    private String coverImg;
    private String activityUrl;
    private boolean tips;
    private long videoTime;
    private long displayEndTime;

    public String getTitle() {
        return title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public boolean isTips() {
        return tips;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public long getDisplayEndTime() {
        return displayEndTime;
    }
}
