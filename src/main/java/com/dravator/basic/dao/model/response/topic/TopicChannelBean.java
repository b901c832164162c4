package com.dravator.basic.dao.model.response.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/**
 * One channel (section) of a topic: its id, its name, its items ("list") and the file that pages
 * through them (groupJsonUrl).
 */
public class TopicChannelBean implements Parcelable {

    private String id;
    private String name;
    private List<NewsItemBean> list;
    private String groupJsonUrl;

    public TopicChannelBean() {
    }

    protected TopicChannelBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        list = in.createTypedArrayList(NewsItemBean.CREATOR);
        groupJsonUrl = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<NewsItemBean> getList() {
        return list;
    }

    public void setList(List<NewsItemBean> list) {
        this.list = list;
    }

    public String getGroupJsonUrl() {
        return groupJsonUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeTypedList(list);
        dest.writeString(groupJsonUrl);
    }

    public static final Creator<TopicChannelBean> CREATOR = new Creator<TopicChannelBean>() {
        @Override
        public TopicChannelBean createFromParcel(Parcel in) {
            return new TopicChannelBean(in);
        }

        @Override
        public TopicChannelBean[] newArray(int size) {
            return new TopicChannelBean[size];
        }
    };
}
