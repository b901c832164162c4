package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;
import java.util.List;

/**
 * The recommendation part of a news item: its pictures, and when the feed recommended it
 * (rec_time, the cursor of the feed's next page).
 */
public class NewsRecommBean implements Serializable {

    private List<String> picList;
    private long rec_time;

    public NewsRecommBean() {
    }

    public long getRec_time() {
        return rec_time;
    }

    public List<String> getPicList() {
        return picList;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }
}
