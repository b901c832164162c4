package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * One collected article in CollectionListAdapter's list: its title and when it was published.
 */
public class CollectBean implements Serializable {

    private String title;
    private String publishTime;

    public String getTitle() {
        return title;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
