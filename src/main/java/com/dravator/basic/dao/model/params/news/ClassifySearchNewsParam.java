package com.dravator.basic.dao.model.params.news;

import android.os.Parcel;
import android.os.Parcelable;
import com.dravator.basic.dao.model.params.BaseListParam;
import java.util.HashMap;

/**
 * What the classify search news request sends (its own fields, with what BaseParam adds, in getMap()).
 */
public class ClassifySearchNewsParam extends BaseListParam {

    private String color;
    private String contentType;
    private String keyword;

    public ClassifySearchNewsParam() {
    }

    public ClassifySearchNewsParam(String contentType, String keyword) {
        this.contentType = contentType;
        this.keyword = keyword;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public HashMap<String, String> getMap() {
        HashMap<String, String> map = super.getMap();
        if (color != null) {
            map.put("color", color);
        }
        if (contentType != null) {
            map.put("contentType", contentType);
        }
        if (keyword != null) {
            map.put("keyword", keyword);
        }
        return map;
    }

    protected ClassifySearchNewsParam(Parcel in) {
        super(in);
        color = in.readString();
        contentType = in.readString();
        keyword = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(color);
        dest.writeString(contentType);
        dest.writeString(keyword);
    }

    public static final Creator<ClassifySearchNewsParam> CREATOR = new Creator<ClassifySearchNewsParam>() {
        @Override
        public ClassifySearchNewsParam createFromParcel(Parcel source) {
            return new ClassifySearchNewsParam(source);
        }

        @Override
        public ClassifySearchNewsParam[] newArray(int size) {
            return new ClassifySearchNewsParam[size];
        }
    };
}
