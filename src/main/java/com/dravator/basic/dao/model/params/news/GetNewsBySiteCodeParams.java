package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the get news by site code request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class GetNewsBySiteCodeParams extends BaseListParam {

    private String channelCode;
    private String siteCode;

    public GetNewsBySiteCodeParams() {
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

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (channelCode != null) {
            map.put("channelCode", channelCode);
        }
        if (siteCode != null) {
            map.put("siteCode", siteCode);
        }
        return map;
    }

    protected GetNewsBySiteCodeParams(Parcel in) {
        super(in);
        channelCode = in.readString();
        siteCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(channelCode);
        dest.writeString(siteCode);
    }

    public static final Creator<GetNewsBySiteCodeParams> CREATOR = new Creator<GetNewsBySiteCodeParams>() {
        @Override
        public GetNewsBySiteCodeParams createFromParcel(Parcel source) {
            return new GetNewsBySiteCodeParams(source);
        }

        @Override
        public GetNewsBySiteCodeParams[] newArray(int size) {
            return new GetNewsBySiteCodeParams[size];
        }
    };
}
