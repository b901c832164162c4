package com.dravator.basic.dao.model.params.main;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseParam;
import java.util.HashMap;

/**
 * What the search keyword save request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class SearchKeywordSaveParams extends BaseParam {

    private String keyword;

    public SearchKeywordSaveParams() {
    }

    public SearchKeywordSaveParams(String keyword) {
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

    protected SearchKeywordSaveParams(Parcel in) {
        super(in);
        keyword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(keyword);
    }

    public static final Creator<SearchKeywordSaveParams> CREATOR = new Creator<SearchKeywordSaveParams>() {
        @Override
        public SearchKeywordSaveParams createFromParcel(Parcel source) {
            return new SearchKeywordSaveParams(source);
        }

        @Override
        public SearchKeywordSaveParams[] newArray(int size) {
            return new SearchKeywordSaveParams[size];
        }
    };
}
