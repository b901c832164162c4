package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the recommend video list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class RecommendVideoListParam extends BaseListParam {

    private String channelId;
    private String contentId;

    public RecommendVideoListParam() {
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (contentId != null) {
            map.put("contentId", contentId);
        }
        return map;
    }

    protected RecommendVideoListParam(Parcel in) {
        super(in);
        channelId = in.readString();
        contentId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelId);
        dest.writeString(contentId);
    }

    public static final Creator<RecommendVideoListParam> CREATOR = new Creator<RecommendVideoListParam>() {
        @Override
        public RecommendVideoListParam createFromParcel(Parcel source) {
            return new RecommendVideoListParam(source);
        }

        @Override
        public RecommendVideoListParam[] newArray(int size) {
            return new RecommendVideoListParam[size];
        }
    };
}
