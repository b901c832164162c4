package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the media-account pages (site settings style.wemedia).
 */
public class WemediaFont implements Parcelable {

    private String tabDefaultColor;

    public WemediaFont() {
    }

    public String getTabDefaultColor() {
        return tabDefaultColor;
    }

    public void setTabDefaultColor(String tabDefaultColor) {
        this.tabDefaultColor = tabDefaultColor;
    }

    protected WemediaFont(Parcel in) {
        tabDefaultColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tabDefaultColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WemediaFont> CREATOR = new Creator<WemediaFont>() {
        @Override
        public WemediaFont createFromParcel(Parcel source) {
            return new WemediaFont(source);
        }

        @Override
        public WemediaFont[] newArray(int size) {
            return new WemediaFont[size];
        }
    };
}
