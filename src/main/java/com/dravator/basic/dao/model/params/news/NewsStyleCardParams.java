package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the news style card request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class NewsStyleCardParams extends BaseParam {

    private String styleCardJsonPath;
    private String channelId;
    private long version;
    private String siteCode;

    public NewsStyleCardParams() {
    }

    public String getStyleCardJsonPath() {
        return styleCardJsonPath;
    }

    public void setStyleCardJsonPath(String styleCardJsonPath) {
        this.styleCardJsonPath = styleCardJsonPath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (styleCardJsonPath != null) {
            map.put("styleCardJsonPath", styleCardJsonPath);
        }
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        map.put("version", String.valueOf(version));
        if (siteCode != null) {
            map.put("siteCode", siteCode);
        }
        return map;
    }

    protected NewsStyleCardParams(Parcel in) {
        super(in);
        styleCardJsonPath = in.readString();
        channelId = in.readString();
        version = in.readLong();
        siteCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(styleCardJsonPath);
        dest.writeString(channelId);
        dest.writeLong(version);
        dest.writeString(siteCode);
    }

    public static final Creator<NewsStyleCardParams> CREATOR = new Creator<NewsStyleCardParams>() {
        @Override
        public NewsStyleCardParams createFromParcel(Parcel source) {
            return new NewsStyleCardParams(source);
        }

        @Override
        public NewsStyleCardParams[] newArray(int size) {
            return new NewsStyleCardParams[size];
        }
    };
}
