package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * The block of the channel header that shows the pinned news in style 9.
 */
public class ChannelHeaderTop9Data {

    private List<NewsItemBean> newsList;

    public List<NewsItemBean> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsItemBean> newsList) {
        this.newsList = newsList;
    }
}
