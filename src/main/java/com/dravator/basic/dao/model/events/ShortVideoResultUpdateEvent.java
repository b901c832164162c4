package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The short-video pager loaded more or changed items: the list that opened it takes the same items.
 */
public class ShortVideoResultUpdateEvent {

    private final List<NewsItemBean> mNewsList;

    public ShortVideoResultUpdateEvent(List<NewsItemBean> newsList) {
        this.mNewsList = newsList;
    }

    public List<NewsItemBean> getmNewsList() {
        return mNewsList;
    }
}
