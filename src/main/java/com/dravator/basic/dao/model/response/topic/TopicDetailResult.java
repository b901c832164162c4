package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * The detail of a topic: its id, title, page, logo, summary, layout (detailStyle), whether it has
 * child channels (ischild, 1 or 0), the path of its static JSON, its version and its carousel.
 */
public class TopicDetailResult extends BaseResponse {

    private String id;
    private String title;
    private String url;
    private String publishTime;
    private String mTopicLogo;
    private String description;
    private String detailJsonPath;
    private int detailStyle;
    private int ischild;
    private int isCollect;
    private long version;
    private List<NewsItemBean> carouselList;

    public TopicDetailResult() {
    }

    protected TopicDetailResult(Parcel in) {
        super(in);
        id = in.readString();
        title = in.readString();
        url = in.readString();
        publishTime = in.readString();
        mTopicLogo = in.readString();
        description = in.readString();
        detailJsonPath = in.readString();
        detailStyle = in.readInt();
        ischild = in.readInt();
        isCollect = in.readInt();
        version = in.readLong();
        carouselList = in.createTypedArrayList(NewsItemBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(publishTime);
        dest.writeString(mTopicLogo);
        dest.writeString(description);
        dest.writeString(detailJsonPath);
        dest.writeInt(detailStyle);
        dest.writeInt(ischild);
        dest.writeInt(isCollect);
        dest.writeLong(version);
        dest.writeTypedList(carouselList);
    }

    public static final Creator<TopicDetailResult> CREATOR = new Creator<TopicDetailResult>() {
        @Override
        public TopicDetailResult createFromParcel(Parcel in) {
            return new TopicDetailResult(in);
        }

        @Override
        public TopicDetailResult[] newArray(int size) {
            return new TopicDetailResult[size];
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getMTopicLogo() {
        return mTopicLogo;
    }

    public void setMTopicLogo(String mTopicLogo) {
        this.mTopicLogo = mTopicLogo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailJsonPath() {
        return detailJsonPath;
    }

    public void setDetailJsonPath(String detailJsonPath) {
        this.detailJsonPath = detailJsonPath;
    }

    public int getDetailStyle() {
        return detailStyle;
    }

    public void setDetailStyle(int detailStyle) {
        this.detailStyle = detailStyle;
    }

    public int getIschild() {
        return ischild;
    }

    public void setIschild(int ischild) {
        this.ischild = ischild;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<NewsItemBean> getCarouselList() {
        return carouselList;
    }

    public void setCarouselList(List<NewsItemBean> carouselList) {
        this.carouselList = carouselList;
    }
}
