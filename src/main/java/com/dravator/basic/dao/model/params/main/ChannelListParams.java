package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * Which channels to list: the children of a channel (pid, or its code / longCode), from the API or the channel's JSON (jsonPath), of this site or another (sourceType "other", otherSite, otherChannel); useCache and useLocalSort are for the client only.
 */
public class ChannelListParams extends BaseParam {

    private String pid;
    private String code;
    private String name;
    private String longCode;
    private String jsonPath;
    private String sourceType;
    private String otherSite;
    private String otherChannel;
    private boolean useCache;
    private boolean useLocalSort;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLongCode() {
        return longCode;
    }

    public void setLongCode(String longCode) {
        this.longCode = longCode;
    }

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getOtherSite() {
        return otherSite;
    }

    public void setOtherSite(String otherSite) {
        this.otherSite = otherSite;
    }

    public String getOtherChannel() {
        return otherChannel;
    }

    public void setOtherChannel(String otherChannel) {
        this.otherChannel = otherChannel;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public boolean isUseLocalSort() {
        return useLocalSort;
    }

    public void setUseLocalSort(boolean useLocalSort) {
        this.useLocalSort = useLocalSort;
    }

    public ChannelListParams() {
    }

    public ChannelListParams(String pid) {
        this.pid = pid;
    }
    
    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (pid != null) {
            map.put("pid", pid);
        }
        if (code != null) {
            map.put("code", code);
        }
        if (name != null) {
            map.put("name", name);
        }
        if (longCode != null) {
            map.put("longCode", longCode);
        }
        if (jsonPath != null) {
            map.put("jsonPath", jsonPath);
        }
        if (sourceType != null) {
            map.put("sourceType", sourceType);
        }
        if (otherSite != null) {
            map.put("otherSite", otherSite);
        }
        if (otherChannel != null) {
            map.put("otherChannel", otherChannel);
        }
        return map;
    }

    protected ChannelListParams(Parcel in) {
        super(in);
        pid = in.readString();
        code = in.readString();
        name = in.readString();
        longCode = in.readString();
        jsonPath = in.readString();
        sourceType = in.readString();
        otherSite = in.readString();
        otherChannel = in.readString();
        useCache = in.readByte() != 0;
        useLocalSort = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(pid);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(longCode);
        dest.writeString(jsonPath);
        dest.writeString(sourceType);
        dest.writeString(otherSite);
        dest.writeString(otherChannel);
        dest.writeByte(useCache ? (byte) 1 : (byte) 0);
        dest.writeByte(useLocalSort ? (byte) 1 : (byte) 0);
    }

    public static final Creator<ChannelListParams> CREATOR = new Creator<ChannelListParams>() {
        @Override
        public ChannelListParams createFromParcel(Parcel source) {
            return new ChannelListParams(source);
        }

        @Override
        public ChannelListParams[] newArray(int size) {
            return new ChannelListParams[size];
        }
    };
}
