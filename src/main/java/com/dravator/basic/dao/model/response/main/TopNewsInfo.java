package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The site's top-news settings: whether the top news block is on, the channels it draws from,
 * where it stands and how many items it shows, and the channel the site opens on.
 */
public class TopNewsInfo implements Serializable {

    private String syIsOpen;
    private List<SyChannelBean> syChannel;
    private int syNewsNumber;
    private String syPosition;
    private int enableSystemSecurityProtection;
    private ChannelDefaultData defaultChannel;

    public String getSyIsOpen() {
        return syIsOpen;
    }

    public void setSyIsOpen(String syIsOpen) {
        this.syIsOpen = syIsOpen;
    }

    public List<SyChannelBean> getSyChannel() {
        return syChannel;
    }

    public void setSyChannel(List<SyChannelBean> syChannel) {
        this.syChannel = syChannel;
    }

    public int getSyNewsNumber() {
        return syNewsNumber;
    }

    public void setSyNewsNumber(int syNewsNumber) {
        this.syNewsNumber = syNewsNumber;
    }

    public String getSyPosition() {
        return syPosition;
    }

    public void setSyPosition(String syPosition) {
        this.syPosition = syPosition;
    }

    public int getEnableSystemSecurityProtection() {
        return enableSystemSecurityProtection;
    }

    public void setEnableSystemSecurityProtection(int enableSystemSecurityProtection) {
        this.enableSystemSecurityProtection = enableSystemSecurityProtection;
    }

    public ChannelDefaultData getDefaultChannel() {
        return defaultChannel;
    }

    public void setDefaultChannel(ChannelDefaultData defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public static class SyChannelBean implements Serializable {

        private String channelId;
        private String channelCode;
        private String channelName;
        private List<NewsItemBean> newsItemBeans;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /** The channel's pinned news, fetched by the app after the site named the channel. */
        public List<NewsItemBean> getNewsItemBeans() {
            return newsItemBeans;
        }

        public void setNewsItemBeans(List<NewsItemBean> newsItemBeans) {
            this.newsItemBeans = newsItemBeans;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }
    }
}
