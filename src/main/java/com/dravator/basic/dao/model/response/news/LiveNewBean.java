package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A live of the new live platform.
 */
public class LiveNewBean implements Serializable, Parcelable {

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

    /** Lives are handed between screens in a bundle's parcelable list ("livePreviewList"). */
    protected LiveNewBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        liveTitle = in.readString();
        reviewTitle = in.readString();
        liveUserName = in.readString();
        channelId = in.readString();
        channelName = in.readString();
        coverImg = in.readString();
        liveCoverImg = in.readString();
        liveBackgroundImg = in.readString();
        hlsUrl = in.readString();
        reviewUrl = in.readString();
        shareUrl = in.readString();
        startTime = in.readString();
        publishTime = in.readString();
        mListpattern = in.readInt();
        showLiveCoverInfo = in.readInt() != 0;
        liveState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(liveTitle);
        dest.writeString(reviewTitle);
        dest.writeString(liveUserName);
        dest.writeString(channelId);
        dest.writeString(channelName);
        dest.writeString(coverImg);
        dest.writeString(liveCoverImg);
        dest.writeString(liveBackgroundImg);
        dest.writeString(hlsUrl);
        dest.writeString(reviewUrl);
        dest.writeString(shareUrl);
        dest.writeString(startTime);
        dest.writeString(publishTime);
        dest.writeInt(mListpattern);
        dest.writeInt(showLiveCoverInfo ? 1 : 0);
        dest.writeInt(liveState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveNewBean> CREATOR = new Creator<LiveNewBean>() {
        @Override
        public LiveNewBean createFromParcel(Parcel in) {
            return new LiveNewBean(in);
        }

        @Override
        public LiveNewBean[] newArray(int size) {
            return new LiveNewBean[size];
        }
    };
}
