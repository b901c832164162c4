package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * An activity (vote, survey, entry ...) of a live room: its page and until when it runs; type 5
 * may run without an end time.
 */
public class LiveActivityListResult implements Serializable {

    private String activityId;
    private String title;
    private String url;
    private String endTime;
    private int activityType;

    public LiveActivityListResult() {
    }

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getActivityType() {
        return activityType;
    }
}
