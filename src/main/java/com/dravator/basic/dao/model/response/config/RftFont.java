package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the radio/TV pages (site settings style.rft).
 */
public class RftFont implements Parcelable {

    private String tabDefaultColor;
    private String detailVoicePlay;

    public RftFont() {
    }

    public String getTabDefaultColor() {
        return tabDefaultColor;
    }

    public void setTabDefaultColor(String tabDefaultColor) {
        this.tabDefaultColor = tabDefaultColor;
    }

    public String getDetailVoicePlay() {
        return detailVoicePlay;
    }

    public void setDetailVoicePlay(String detailVoicePlay) {
        this.detailVoicePlay = detailVoicePlay;
    }

    protected RftFont(Parcel in) {
        tabDefaultColor = in.readString();
        detailVoicePlay = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabDefaultColor);
        dest.writeString(detailVoicePlay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RftFont> CREATOR = new Creator<RftFont>() {
        @Override
        public RftFont createFromParcel(Parcel source) {
            return new RftFont(source);
        }

        @Override
        public RftFont[] newArray(int size) {
            return new RftFont[size];
        }
    };
}
