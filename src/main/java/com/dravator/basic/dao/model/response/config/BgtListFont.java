package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the lighthouse lists (site settings style.lighthouse).
 */
public class BgtListFont implements Parcelable {

    private String listStateFont;

    public BgtListFont() {
    }

    public String getListStateFont() {
        return listStateFont;
    }

    public void setListStateFont(String listStateFont) {
        this.listStateFont = listStateFont;
    }

    protected BgtListFont(Parcel in) {
        listStateFont = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(listStateFont);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BgtListFont> CREATOR = new Creator<BgtListFont>() {
        @Override
        public BgtListFont createFromParcel(Parcel source) {
            return new BgtListFont(source);
        }

        @Override
        public BgtListFont[] newArray(int size) {
            return new BgtListFont[size];
        }
    };
}
