package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the live ad list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LiveAdListParams extends BaseParam {

    private String jsonUrl;

    public LiveAdListParams() {
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (jsonUrl != null) {
            map.put("jsonUrl", jsonUrl);
        }
        return map;
    }

    protected LiveAdListParams(Parcel in) {
        super(in);
        jsonUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(jsonUrl);
    }

    public static final Creator<LiveAdListParams> CREATOR = new Creator<LiveAdListParams>() {
        @Override
        public LiveAdListParams createFromParcel(Parcel source) {
            return new LiveAdListParams(source);
        }

        @Override
        public LiveAdListParams[] newArray(int size) {
            return new LiveAdListParams[size];
        }
    };
}
