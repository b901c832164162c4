package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the entry search request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class EntrySearchParams extends BaseParam {

    private String keyword;

    public EntrySearchParams() {
    }

    public EntrySearchParams(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        map.put("keyword", keyword);
        return map;
    }

    protected EntrySearchParams(Parcel in) {
        super(in);
        keyword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(keyword);
    }

    public static final Creator<EntrySearchParams> CREATOR = new Creator<EntrySearchParams>() {
        @Override
        public EntrySearchParams createFromParcel(Parcel source) {
            return new EntrySearchParams(source);
        }

        @Override
        public EntrySearchParams[] newArray(int size) {
            return new EntrySearchParams[size];
        }
    };
}
