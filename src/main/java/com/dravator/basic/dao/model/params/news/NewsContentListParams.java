package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the news content list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class NewsContentListParams extends BaseListParam implements Cloneable {

    private boolean requestJson;
    private String channelId;
    private String jsonPath;
    private long version;

    public NewsContentListParams() {
    }

    public boolean isRequestJson() {
        return requestJson;
    }

    public void setRequestJson(boolean requestJson) {
        this.requestJson = requestJson;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    /**
     * A copy with the same fields, to ask with other paging.
     */
    @Override
    public NewsContentListParams clone() {
        try {
            return (NewsContentListParams) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        if (jsonPath != null) {
            map.put("jsonPath", jsonPath);
        }
        map.put("version", String.valueOf(version));
        return map;
    }

    protected NewsContentListParams(Parcel in) {
        super(in);
        requestJson = in.readByte() != 0;
        channelId = in.readString();
        jsonPath = in.readString();
        version = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(requestJson ? (byte) 1 : (byte) 0);
        dest.writeString(channelId);
        dest.writeString(jsonPath);
        dest.writeLong(version);
    }

    public static final Creator<NewsContentListParams> CREATOR = new Creator<NewsContentListParams>() {
        @Override
        public NewsContentListParams createFromParcel(Parcel source) {
            return new NewsContentListParams(source);
        }

        @Override
        public NewsContentListParams[] newArray(int size) {
            return new NewsContentListParams[size];
        }
    };
}
