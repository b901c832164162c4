package com.dravator.basic.dao.model.events;


/**
 * A news item was removed from the collection.
 */
public class CancelCollectionEvent {

    private String newsId;

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public CancelCollectionEvent(String newsId) {
        this.newsId = newsId;
    }
    
}
