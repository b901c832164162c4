package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.common.base.BaseResponse;

import java.util.List;

/**
 * A topic's channels with their items ("channelList").
 */
public class TopicChannelArticleListResponse extends BaseResponse {

    private List<TopicChannelBean> channelList;

    public TopicChannelArticleListResponse() {
    }

    public List<TopicChannelBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<TopicChannelBean> channelList) {
        this.channelList = channelList;
    }
}
