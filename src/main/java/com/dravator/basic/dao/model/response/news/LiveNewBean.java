package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A live of the new live platform.
 */
public class LiveNewBean implements Serializable {

    private String id;
    private String title;
    private String liveTitle;
    private String reviewTitle;
    private String liveUserName;
    private String channelId;
    private String channelName;
    private String coverImg;
    private String liveCoverImg;
    private String liveBackgroundImg;
    private String hlsUrl;
    private String reviewUrl;
    private String shareUrl;
    private String startTime;
    private String publishTime;
    private int mListpattern;
    private boolean showLiveCoverInfo;

    public LiveNewBean() {
    }

    private int liveState;

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public String getReviewTitle() {
        return reviewTitle;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public String getLiveUserName() {
        return liveUserName;
    }

    public void setLiveUserName(String liveUserName) {
        this.liveUserName = liveUserName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getLiveCoverImg() {
        return liveCoverImg;
    }

    public void setLiveCoverImg(String liveCoverImg) {
        this.liveCoverImg = liveCoverImg;
    }

    public String getLiveBackgroundImg() {
        return liveBackgroundImg;
    }

    public void setLiveBackgroundImg(String liveBackgroundImg) {
        this.liveBackgroundImg = liveBackgroundImg;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public String getReviewUrl() {
        return reviewUrl;
    }

    public void setReviewUrl(String reviewUrl) {
        this.reviewUrl = reviewUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public boolean showLiveCoverInfo() {
        return showLiveCoverInfo;
    }

    public void setShowLiveCoverInfo(boolean showLiveCoverInfo) {
        this.showLiveCoverInfo = showLiveCoverInfo;
    }
}
