package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the get channel all contents request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class GetChannelAllContentsParams extends BaseListParam {

    private String channelCode;
    private String startDate;
    private String endDate;
    private String channelId;
    private String keyword;
    private String color;
    private int searchType;
    private String channelSource;

    public GetChannelAllContentsParams() {
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelCode != null) {
            map.put("channelCode", channelCode);
        }
        if (startDate != null) {
            map.put("startDate", startDate);
        }
        if (endDate != null) {
            map.put("endDate", endDate);
        }
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        if (color != null) {
            map.put("color", color);
        }
        map.put("searchType", String.valueOf(searchType));
        if (channelSource != null) {
            map.put("channelSource", channelSource);
        }
        return map;
    }

    protected GetChannelAllContentsParams(Parcel in) {
        super(in);
        channelCode = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        channelId = in.readString();
        keyword = in.readString();
        color = in.readString();
        searchType = in.readInt();
        channelSource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelCode);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(channelId);
        dest.writeString(keyword);
        dest.writeString(color);
        dest.writeInt(searchType);
        dest.writeString(channelSource);
    }

    public static final Creator<GetChannelAllContentsParams> CREATOR = new Creator<GetChannelAllContentsParams>() {
        @Override
        public GetChannelAllContentsParams createFromParcel(Parcel source) {
            return new GetChannelAllContentsParams(source);
        }

        @Override
        public GetChannelAllContentsParams[] newArray(int size) {
            return new GetChannelAllContentsParams[size];
        }
    };
}
