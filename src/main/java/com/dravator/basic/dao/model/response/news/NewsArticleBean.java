package com.dravator.basic.dao.model.response.news;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import json.GsonHolder;

/**
 * The article part of a news item: what a list card and the detail screens read of the content
 * (titles, links, pictures, channel, counts and switches), named as the JSON that carries it.
 */
public class NewsArticleBean implements Serializable, Parcelable {

    private HashMap<String, JsonObject> lables;

    public NewsArticleBean() {
    }

    public static final Creator<NewsArticleBean> CREATOR = new Creator<NewsArticleBean>() {
        @Override
        public NewsArticleBean createFromParcel(Parcel in) {
            return GsonHolder.getSingletonGson().fromJson(in.readString(), NewsArticleBean.class);
        }

        @Override
        public NewsArticleBean[] newArray(int size) {
            return new NewsArticleBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The article travels as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.getSingletonGson().toJson(this));
    }

    private String id;
    private String title;
    private String longTitle;
    private String shorttitle;
    private String description;
    private String url;
    private String playUrl;
    private String moVideoPath;
    private String m3u8Url;
    private String coverImg;
    private String coverImg_s;
    private String mCoverImg_s;
    private String coverImg1_s;
    private String posterCoverImg;
    private String sharePic;
    private List<ReporterArrBean> reporterArr;
    private String sharePic_s;
    private String mSharePic;
    private String mSharePic_s;
    private String sharePoster;
    private String channelId;
    private String channelName;
    private String siteId;
    private String liveId;
    private String author;
    private String userName;
    private String sourceName;
    private String createtime;
    private String publishTime;
    private String tally;
    private String aiPodcastUrl;
    private String broadcastAudio;
    private int contentType;
    private int mListpattern;
    private int linkType;
    private int containVideo;
    private int duration;
    private double payAmount;
    private int isPaid;
    private int commentCount;
    private int praiseCount;
    private int shareCount;
    private int initvisitCount;
    private int isCollect;
    private int isComment;
    private int isPraise;
    private int isPush;
    private int isShield;
    private int ischeck;
    private int openPraise;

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

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShorttitle() {
        return shorttitle;
    }

    public void setShorttitle(String shorttitle) {
        this.shorttitle = shorttitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The media's address: the moVideoPath that the detail carries and the players set, else playUrl. */
    public String getPlayUrl() {
        return TextUtils.isEmpty(moVideoPath) ? playUrl : moVideoPath;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getMoVideoPath() {
        return moVideoPath;
    }

    public void setMoVideoPath(String moVideoPath) {
        this.moVideoPath = moVideoPath;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getCoverImg_s() {
        return coverImg_s;
    }

    public void setCoverImg_s(String coverImg_s) {
        this.coverImg_s = coverImg_s;
    }

    public String getCoverImg1_s() {
        return coverImg1_s;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public String getPosterCoverImg() {
        return posterCoverImg;
    }

    public void setPosterCoverImg(String posterCoverImg) {
        this.posterCoverImg = posterCoverImg;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getSharePic_s() {
        return sharePic_s;
    }

    public void setSharePic_s(String sharePic_s) {
        this.sharePic_s = sharePic_s;
    }

    public String getMSharePic() {
        return mSharePic;
    }

    public void setMSharePic(String mSharePic) {
        this.mSharePic = mSharePic;
    }

    public String getMSharePic_s() {
        return mSharePic_s;
    }

    public void setMSharePic_s(String mSharePic_s) {
        this.mSharePic_s = mSharePic_s;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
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

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getM3u8Url() {
        return m3u8Url;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getTally() {
        return tally;
    }

    public void setTally(String tally) {
        this.tally = tally;
    }

    public String getAiPodcastUrl() {
        return aiPodcastUrl;
    }

    public void setAiPodcastUrl(String aiPodcastUrl) {
        this.aiPodcastUrl = aiPodcastUrl;
    }

    public String getBroadcastAudio() {
        return broadcastAudio;
    }

    public void setBroadcastAudio(String broadcastAudio) {
        this.broadcastAudio = broadcastAudio;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getMListpattern() {
        return mListpattern;
    }

    public void setMListpattern(int mListpattern) {
        this.mListpattern = mListpattern;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public int getContainVideo() {
        return containVideo;
    }

    public void setContainVideo(int containVideo) {
        this.containVideo = containVideo;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getPayAmount() {
        return payAmount;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getInitvisitCount() {
        return initvisitCount;
    }

    public void setInitvisitCount(int initvisitCount) {
        this.initvisitCount = initvisitCount;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsPush() {
        return isPush;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public int getIsShield() {
        return isShield;
    }

    public void setIsShield(int isShield) {
        this.isShield = isShield;
    }

    public int getIscheck() {
        return ischeck;
    }

    public void setIscheck(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getOpenPraise() {
        return openPraise;
    }

    public void setOpenPraise(int openPraise) {
        this.openPraise = openPraise;
    }

    /**
     * Praises (true) or takes back the praise of (false) this content locally and returns the new
     * praise count, which never goes below 0.
     */
    public int addPraise(boolean add) {
        if (add) {
            praiseCount++;
            isPraise = 1;
        } else {
            praiseCount = Math.max(0, praiseCount - 1);
            isPraise = 0;
        }
        return praiseCount;
    }

    public HashMap<String, JsonObject> getLables() {
        return lables;
    }

    public void setLables(HashMap<String, JsonObject> lables) {
        this.lables = lables;
    }

    public List<ReporterArrBean> getReporterArr() {
        return reporterArr;
    }

    public void setReporterArr(List<ReporterArrBean> reporterArr) {
        this.reporterArr = reporterArr;
    }
}
