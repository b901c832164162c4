package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One of the user's sign-ups to an activity: the activity's name and cover, the review state of
 * the sign-up (0 in review, 1 accepted, else refused) and the activity's page.
 */
public class CloudEntryDetailResult implements Serializable {

    private String name;
    private String coverImg;
    private int entryStatus;
    private String url;

    public String getName() {
        return name;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public int getEntryStatus() {
        return entryStatus;
    }

    public String getUrl() {
        return url;
    }
}
