package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;

import com.dravator.basic.common.base.BaseResponse;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * A topic as its static JSON file holds it: the detail ("topicDetail"), whether it has child
 * channels ("hasChild"), its channels ("channelList"), its carousel ("carouseList") and its items
 * ("contentList") with their paging.
 */
public class TopicDetailJsonResponse extends BaseResponse {

    private boolean hasChild;
    private TopicDetailResult topicDetail;
    private List<TopicChannelBean> channelList;
    private List<NewsItemBean> carouseList;
    private List<NewsItemBean> contentList;
    private int pageNum;
    private int pages;

    public TopicDetailJsonResponse() {
    }

    protected TopicDetailJsonResponse(Parcel in) {
        super(in);
        hasChild = in.readByte() != 0;
        topicDetail = in.readParcelable(TopicDetailResult.class.getClassLoader());
        channelList = in.createTypedArrayList(TopicChannelBean.CREATOR);
        carouseList = in.createTypedArrayList(NewsItemBean.CREATOR);
        contentList = in.createTypedArrayList(NewsItemBean.CREATOR);
        pageNum = in.readInt();
        pages = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(hasChild ? (byte) 1 : (byte) 0);
        dest.writeParcelable(topicDetail, flags);
        dest.writeTypedList(channelList);
        dest.writeTypedList(carouseList);
        dest.writeTypedList(contentList);
        dest.writeInt(pageNum);
        dest.writeInt(pages);
    }

    public static final Creator<TopicDetailJsonResponse> CREATOR = new Creator<TopicDetailJsonResponse>() {
        @Override
        public TopicDetailJsonResponse createFromParcel(Parcel in) {
            return new TopicDetailJsonResponse(in);
        }

        @Override
        public TopicDetailJsonResponse[] newArray(int size) {
            return new TopicDetailJsonResponse[size];
        }
    };

    public boolean isHasChild() {
        return hasChild;
    }

    public void setHasChild(boolean hasChild) {
        this.hasChild = hasChild;
    }

    public TopicDetailResult getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetailResult topicDetail) {
        this.topicDetail = topicDetail;
    }

    public List<TopicChannelBean> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<TopicChannelBean> channelList) {
        this.channelList = channelList;
    }

    public List<NewsItemBean> getCarouseList() {
        return carouseList;
    }

    public void setCarouseList(List<NewsItemBean> carouseList) {
        this.carouseList = carouseList;
    }

    public List<NewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<NewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * True when this page is the last one (a file without paging holds every item).
     */
    public boolean noMoreData() {
        return pageNum >= pages;
    }
}
