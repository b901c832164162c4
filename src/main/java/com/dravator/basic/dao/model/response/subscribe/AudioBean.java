package com.dravator.basic.dao.model.response.subscribe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where an audio was opened from (fromType: 1 channel, 2 list, 3 topic, 4 followed media, 5 latest), so the player can load the list around it.
 */
public class AudioBean implements Parcelable {

    private int fromType;
    private String channelId;
    private String channelCode;
    private String mediaId;
    private String topicId;

    public AudioBean() {
    }

    /** An audio list opened from the given place (its fromType). */
    public AudioBean(int fromType) {
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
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

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    protected AudioBean(Parcel in) {
        fromType = in.readInt();
        channelId = in.readString();
        channelCode = in.readString();
        mediaId = in.readString();
        topicId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fromType);
        dest.writeString(channelId);
        dest.writeString(channelCode);
        dest.writeString(mediaId);
        dest.writeString(topicId);
    }

    public static final Creator<AudioBean> CREATOR = new Creator<AudioBean>() {
        @Override
        public AudioBean createFromParcel(Parcel source) {
            return new AudioBean(source);
        }

        @Override
        public AudioBean[] newArray(int size) {
            return new AudioBean[size];
        }
    };
}
