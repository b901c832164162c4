package com.dravator.basic.dao.model.response.news;

import java.util.List;

/**
 * One TV channel of the broadcast style card: the channel and its latest programmes.
 */
public class MultiTvChannelBean {

    private PhotoCarouselCardBean channelInfo;
    private List<NewsItemBean> newsItemBeanList;

    public PhotoCarouselCardBean getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(PhotoCarouselCardBean channelInfo) {
        this.channelInfo = channelInfo;
    }

    public List<NewsItemBean> getNewsItemBeanList() {
        return newsItemBeanList;
    }

    public void setNewsItemBeanList(List<NewsItemBean> newsItemBeanList) {
        this.newsItemBeanList = newsItemBeanList;
    }
}
