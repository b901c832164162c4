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

    public ClassifySearchNewsParam() {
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
        return map;
    }

    protected ClassifySearchNewsParam(Parcel in) {
        super(in);
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(color);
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
