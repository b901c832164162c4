package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The site's style switches.
 */
public class AppStyleData implements Serializable {

    private int leaderStyle;
    private int openVideoRecommend;
    private int bannerShowStyle;
    private String cmtContent;
    private int homePageSpecialCarouselSetting;
    private String homeTitleChannelBackground;
    private int homeTitleChannelStyle;
    private int horizontalVideoChannelStyle;
    private int livePreviewStyle;
    private int radioChannelStyle;
    private int regionLevel;
    private int showNewsListReadCount;
    private int showRegion;
    private int tfs1;
    private int topicDetailStyle;
    private int topNavCustomColor;
    private int homeTitleChannelDarkColor;
    private int indicatorPointStyle;

    public AppStyleData() {
    }

    public int getLeaderStyle() {
        return leaderStyle;
    }

    public void setLeaderStyle(int leaderStyle) {
        this.leaderStyle = leaderStyle;
    }

    public int getOpenVideoRecommend() {
        return openVideoRecommend;
    }

    public void setOpenVideoRecommend(int openVideoRecommend) {
        this.openVideoRecommend = openVideoRecommend;
    }

    public int getBannerShowStyle() {
        return bannerShowStyle;
    }

    public void setBannerShowStyle(int bannerShowStyle) {
        this.bannerShowStyle = bannerShowStyle;
    }

    public String getCmtContent() {
        return cmtContent;
    }

    public void setCmtContent(String cmtContent) {
        this.cmtContent = cmtContent;
    }

    public int getHomePageSpecialCarouselSetting() {
        return homePageSpecialCarouselSetting;
    }

    public void setHomePageSpecialCarouselSetting(int homePageSpecialCarouselSetting) {
        this.homePageSpecialCarouselSetting = homePageSpecialCarouselSetting;
    }

    public String getHomeTitleChannelBackground() {
        return homeTitleChannelBackground;
    }

    public void setHomeTitleChannelBackground(String homeTitleChannelBackground) {
        this.homeTitleChannelBackground = homeTitleChannelBackground;
    }

    public int getHomeTitleChannelStyle() {
        return homeTitleChannelStyle;
    }

    public void setHomeTitleChannelStyle(int homeTitleChannelStyle) {
        this.homeTitleChannelStyle = homeTitleChannelStyle;
    }

    public int getHorizontalVideoChannelStyle() {
        return horizontalVideoChannelStyle;
    }

    public void setHorizontalVideoChannelStyle(int horizontalVideoChannelStyle) {
        this.horizontalVideoChannelStyle = horizontalVideoChannelStyle;
    }

    public int getLivePreviewStyle() {
        return livePreviewStyle;
    }

    public void setLivePreviewStyle(int livePreviewStyle) {
        this.livePreviewStyle = livePreviewStyle;
    }

    public int getRadioChannelStyle() {
        return radioChannelStyle;
    }

    public void setRadioChannelStyle(int radioChannelStyle) {
        this.radioChannelStyle = radioChannelStyle;
    }

    public int getRegionLevel() {
        return regionLevel;
    }

    public void setRegionLevel(int regionLevel) {
        this.regionLevel = regionLevel;
    }

    public int getShowNewsListReadCount() {
        return showNewsListReadCount;
    }

    public void setShowNewsListReadCount(int showNewsListReadCount) {
        this.showNewsListReadCount = showNewsListReadCount;
    }

    public int getShowRegion() {
        return showRegion;
    }

    public void setShowRegion(int showRegion) {
        this.showRegion = showRegion;
    }

    public int getTfs1() {
        return tfs1;
    }

    public void setTfs1(int tfs1) {
        this.tfs1 = tfs1;
    }

    public int getTopicDetailStyle() {
        return topicDetailStyle;
    }

    public void setTopicDetailStyle(int topicDetailStyle) {
        this.topicDetailStyle = topicDetailStyle;
    }

    public int getTopNavCustomColor() {
        return topNavCustomColor;
    }

    public int getHomeTitleChannelDarkColor() {
        return homeTitleChannelDarkColor;
    }

    public int getIndicatorPointStyle() {
        return indicatorPointStyle;
    }
}
