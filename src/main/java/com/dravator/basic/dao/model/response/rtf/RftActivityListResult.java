package com.dravator.basic.dao.model.response.rtf;

import java.io.Serializable;

/**
 * An activity attached to a live or on-demand program.
 */
public class RftActivityListResult implements Serializable {

    private String activityId;
    private String activityTitle;
    private String activityUrl;
    private String activityEndTime;
    private int activityType;

    public RftActivityListResult() {
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public int getActivityType() {
        return activityType;
    }
}
