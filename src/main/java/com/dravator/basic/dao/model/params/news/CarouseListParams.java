package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the carouse list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class CarouseListParams extends BaseParam {

    private String channelCode;
    private String siteCode;
    private String carouselJsonPath;
    private String channelId;
    private long version;
    private String styleCardJsonPath;

    public CarouseListParams() {
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getCarouselJsonPath() {
        return carouselJsonPath;
    }

    public void setCarouselJsonPath(String carouselJsonPath) {
        this.carouselJsonPath = carouselJsonPath;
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

    public String getStyleCardJsonPath() {
        return styleCardJsonPath;
    }

    public void setStyleCardJsonPath(String styleCardJsonPath) {
        this.styleCardJsonPath = styleCardJsonPath;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelCode != null) {
            map.put("channelCode", channelCode);
        }
        if (siteCode != null) {
            map.put("siteCode", siteCode);
        }
        if (carouselJsonPath != null) {
            map.put("carouselJsonPath", carouselJsonPath);
        }
        if (channelId != null) {
            map.put("channelId", channelId);
        }
        map.put("version", String.valueOf(version));
        if (styleCardJsonPath != null) {
            map.put("styleCardJsonPath", styleCardJsonPath);
        }
        return map;
    }

    protected CarouseListParams(Parcel in) {
        super(in);
        channelCode = in.readString();
        siteCode = in.readString();
        carouselJsonPath = in.readString();
        channelId = in.readString();
        version = in.readLong();
        styleCardJsonPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelCode);
        dest.writeString(siteCode);
        dest.writeString(carouselJsonPath);
        dest.writeString(channelId);
        dest.writeLong(version);
        dest.writeString(styleCardJsonPath);
    }

    public static final Creator<CarouseListParams> CREATOR = new Creator<CarouseListParams>() {
        @Override
        public CarouseListParams createFromParcel(Parcel source) {
            return new CarouseListParams(source);
        }

        @Override
        public CarouseListParams[] newArray(int size) {
            return new CarouseListParams[size];
        }
    };
}
