package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the news recomm request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class NewsRecommParams extends BaseParam {

    private int max_count;
    private String max_behot_time;
    private String adspot;
    private String appkey;
    private String uuid;

    public NewsRecommParams() {
    }

    public int getMax_count() {
        return max_count;
    }

    public void setMax_count(int max_count) {
        this.max_count = max_count;
    }

    public String getMax_behot_time() {
        return max_behot_time;
    }

    public void setMax_behot_time(String max_behot_time) {
        this.max_behot_time = max_behot_time;
    }

    public String getAdspot() {
        return adspot;
    }

    public void setAdspot(String adspot) {
        this.adspot = adspot;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("max_count", String.valueOf(max_count));
        if (max_behot_time != null) {
            map.put("max_behot_time", max_behot_time);
        }
        if (adspot != null) {
            map.put("adspot", adspot);
        }
        if (appkey != null) {
            map.put("appkey", appkey);
        }
        if (uuid != null) {
            map.put("uuid", uuid);
        }
        return map;
    }

    protected NewsRecommParams(Parcel in) {
        super(in);
        max_count = in.readInt();
        max_behot_time = in.readString();
        adspot = in.readString();
        appkey = in.readString();
        uuid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(max_count);
        dest.writeString(max_behot_time);
        dest.writeString(adspot);
        dest.writeString(appkey);
        dest.writeString(uuid);
    }

    public static final Creator<NewsRecommParams> CREATOR = new Creator<NewsRecommParams>() {
        @Override
        public NewsRecommParams createFromParcel(Parcel source) {
            return new NewsRecommParams(source);
        }

        @Override
        public NewsRecommParams[] newArray(int size) {
            return new NewsRecommParams[size];
        }
    };
}
