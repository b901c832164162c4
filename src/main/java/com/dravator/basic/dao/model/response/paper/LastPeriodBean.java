package com.dravator.basic.dao.model.response.paper;

import android.os.Parcel;
import android.os.Parcelable;
import json.GsonHolder;

/**
 * The latest issue of an e-paper: its id, name and link, the paper's code and the date
 * (periodTime). paperData keeps the editions once they are loaded.
 */
public class LastPeriodBean implements Parcelable {

    private String id;
    private String name;
    private String url;
    private String periodImg;
    private String code;
    private String periodTime;
    private transient PaperPeriodResult paperData;

    public LastPeriodBean() {
    }

    public static final Creator<LastPeriodBean> CREATOR = new Creator<LastPeriodBean>() {
        @Override
        public LastPeriodBean createFromParcel(Parcel in) {
            return GsonHolder.getSingletonGson().fromJson(in.readString(), LastPeriodBean.class);
        }

        @Override
        public LastPeriodBean[] newArray(int size) {
            return new LastPeriodBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /** The bean travels as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonHolder.getSingletonGson().toJson(this));
    }

    public String getCode() {
        return code;
    }

    public String getPeriodTime() {
        return periodTime;
    }

    public PaperPeriodResult getPaperData() {
        return paperData;
    }

    public void setPaperData(PaperPeriodResult paperData) {
        this.paperData = paperData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPeriodImg() {
        return periodImg;
    }
}
