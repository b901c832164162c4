package com.dravator.basic.dao.model.events;


/**
 * A news item was collected.
 */
public class AddCollectionEvent {

    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public AddCollectionEvent(String newsId) {
        this.newsId = newsId;
    }
    
}
