package com.dravator.basic.dao.model.params.live;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the live new search list request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class LiveNewSearchListParams extends BaseListParam {

    private String keyword;

    public LiveNewSearchListParams() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        return map;
    }

    protected LiveNewSearchListParams(Parcel in) {
        super(in);
        keyword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(keyword);
    }

    public static final Creator<LiveNewSearchListParams> CREATOR = new Creator<LiveNewSearchListParams>() {
        @Override
        public LiveNewSearchListParams createFromParcel(Parcel source) {
            return new LiveNewSearchListParams(source);
        }

        @Override
        public LiveNewSearchListParams[] newArray(int size) {
            return new LiveNewSearchListParams[size];
        }
    };
}
