package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The template whose towns are asked for.
 */
public class TownParam extends BaseParam {

    private String template;

    public TownParam() {
    }

    public TownParam(String template) {
        this.template = template;
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        if (template != null) {
            map.put("template", template);
        }
        return map;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.template);
    }

    protected TownParam(Parcel in) {
        super(in);
        this.template = in.readString();
    }

    public static final Parcelable.Creator<TownParam> CREATOR = new Parcelable.Creator<TownParam>() {
        @Override
        public TownParam createFromParcel(Parcel source) {
            return new TownParam(source);
        }

        @Override
        public TownParam[] newArray(int size) {
            return new TownParam[size];
        }
    };
}
