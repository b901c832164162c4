package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the hf weather request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class HFWeatherParam extends BaseParam {

    private String location;

    public HFWeatherParam() {
    }

    public HFWeatherParam(String location) {
        this.location = location;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("location", location);
        return map;
    }

    protected HFWeatherParam(Parcel in) {
        super(in);
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(location);
    }

    public static final Creator<HFWeatherParam> CREATOR = new Creator<HFWeatherParam>() {
        @Override
        public HFWeatherParam createFromParcel(Parcel source) {
            return new HFWeatherParam(source);
        }

        @Override
        public HFWeatherParam[] newArray(int size) {
            return new HFWeatherParam[size];
        }
    };
}
