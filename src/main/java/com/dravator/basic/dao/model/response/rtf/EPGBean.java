package com.dravator.basic.dao.model.response.rtf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a channel's programme guide; times are epoch millis.
 */
public class EPGBean implements Parcelable {

    private String id;
    private String title;
    private String channelId;
    private long startTime;
    private long endTime;
    private int isBroadcastImg;
    private boolean shield;
    private String coverImg;
    private String playUrl;
    private String playBackUrl;
    private String createtime;

    public EPGBean() {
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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getIsBroadcastImg() {
        return isBroadcastImg;
    }

    public void setIsBroadcastImg(int isBroadcastImg) {
        this.isBroadcastImg = isBroadcastImg;
    }

    public boolean isShield() {
        return shield;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPlayBackUrl() {
        return playBackUrl;
    }

    public String getCreatetime() {
        return createtime;
    }

    protected EPGBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        channelId = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        isBroadcastImg = in.readInt();
        shield = in.readByte() != 0;
        coverImg = in.readString();
        playUrl = in.readString();
        playBackUrl = in.readString();
        createtime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(channelId);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeInt(isBroadcastImg);
        dest.writeByte(shield ? (byte) 1 : (byte) 0);
        dest.writeString(coverImg);
        dest.writeString(playUrl);
        dest.writeString(playBackUrl);
        dest.writeString(createtime);
    }

    public static final Creator<EPGBean> CREATOR = new Creator<EPGBean>() {
        @Override
        public EPGBean createFromParcel(Parcel source) {
            return new EPGBean(source);
        }

        @Override
        public EPGBean[] newArray(int size) {
            return new EPGBean[size];
        }
    };
}
