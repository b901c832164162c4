package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * The topic part of a news item: the topic (or topic group) with its title, covers, layout (coverStyle),
 * its page (detailJsonPath, or otherUrl for a link topic), its child channels and its version.
 */
public class NewsTopicBean implements Serializable, Parcelable {

    private String id;
    private String title;
    private String channelId;
    private String url;
    private String otherUrl;
    private int linkType;
    private String relChannelId;
    private String detailJsonPath;
    private int ischild;
    private String publishTime;
    private List<NewsItemBean> carouselList;
    private int coverStyle;
    private int coverScroll;
    private int showTitle;
    private String mCoverImg;
    private String mCoverImg_s;
    private List<NewsItemBean> coverList;
    private List<NewsItemBean> timeLineList;
    private String groupJsonUrl;
    private long version;
    private int topicGroupType;

    public NewsTopicBean() {
    }

    protected NewsTopicBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        channelId = in.readString();
        url = in.readString();
        otherUrl = in.readString();
        linkType = in.readInt();
        relChannelId = in.readString();
        detailJsonPath = in.readString();
        ischild = in.readInt();
        publishTime = in.readString();
        carouselList = in.createTypedArrayList(NewsItemBean.CREATOR);
        coverStyle = in.readInt();
        coverScroll = in.readInt();
        showTitle = in.readInt();
        mCoverImg = in.readString();
        mCoverImg_s = in.readString();
        coverList = in.createTypedArrayList(NewsItemBean.CREATOR);
        timeLineList = in.createTypedArrayList(NewsItemBean.CREATOR);
        groupJsonUrl = in.readString();
        version = in.readLong();
        topicGroupType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(channelId);
        dest.writeString(url);
        dest.writeString(otherUrl);
        dest.writeInt(linkType);
        dest.writeString(relChannelId);
        dest.writeString(detailJsonPath);
        dest.writeInt(ischild);
        dest.writeString(publishTime);
        dest.writeTypedList(carouselList);
        dest.writeInt(coverStyle);
        dest.writeInt(coverScroll);
        dest.writeInt(showTitle);
        dest.writeString(mCoverImg);
        dest.writeString(mCoverImg_s);
        dest.writeTypedList(coverList);
        dest.writeTypedList(timeLineList);
        dest.writeString(groupJsonUrl);
        dest.writeLong(version);
        dest.writeInt(topicGroupType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsTopicBean> CREATOR = new Creator<NewsTopicBean>() {
        @Override
        public NewsTopicBean createFromParcel(Parcel in) {
            return new NewsTopicBean(in);
        }

        @Override
        public NewsTopicBean[] newArray(int size) {
            return new NewsTopicBean[size];
        }
    };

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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOtherUrl() {
        return otherUrl;
    }

    public void setOtherUrl(String otherUrl) {
        this.otherUrl = otherUrl;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getRelChannelId() {
        return relChannelId;
    }

    public void setRelChannelId(String relChannelId) {
        this.relChannelId = relChannelId;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public int getIschild() {
        return ischild;
    }

    public void setIschild(int ischild) {
        this.ischild = ischild;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getCoverStyle() {
        return coverStyle;
    }

    public void setCoverStyle(int coverStyle) {
        this.coverStyle = coverStyle;
    }

    public int getCoverScroll() {
        return coverScroll;
    }

    public void setCoverScroll(int coverScroll) {
        this.coverScroll = coverScroll;
    }

    public int getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(int showTitle) {
        this.showTitle = showTitle;
    }

    public String getMCoverImg() {
        return mCoverImg;
    }

    public void setMCoverImg(String mCoverImg) {
        this.mCoverImg = mCoverImg;
    }

    public String getMCoverImg_s() {
        return mCoverImg_s;
    }

    public void setMCoverImg_s(String mCoverImg_s) {
        this.mCoverImg_s = mCoverImg_s;
    }

    public List<NewsItemBean> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<NewsItemBean> coverList) {
        this.coverList = coverList;
    }

    public List<NewsItemBean> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<NewsItemBean> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    public void setGroupJsonUrl(String groupJsonUrl) {
        this.groupJsonUrl = groupJsonUrl;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getTopicGroupType() {
        return topicGroupType;
    }

    public void setTopicGroupType(int topicGroupType) {
        this.topicGroupType = topicGroupType;
    }

    /** The pictures and videos the topic's banner turns through. */
    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<NewsItemBean> carouselList) {
        this.carouselList = carouselList;
    }
}
