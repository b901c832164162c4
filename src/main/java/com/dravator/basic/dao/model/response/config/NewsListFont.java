package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the news lists (site settings style.newsList): esMatchFont marks the search matches.
 */
public class NewsListFont implements Parcelable {

    private String esMatchFont;

    public NewsListFont() {
    }

    public String getEsMatchFont() {
        return esMatchFont;
    }

    public void setEsMatchFont(String esMatchFont) {
        this.esMatchFont = esMatchFont;
    }

    protected NewsListFont(Parcel in) {
        esMatchFont = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(esMatchFont);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewsListFont> CREATOR = new Creator<NewsListFont>() {
        @Override
        public NewsListFont createFromParcel(Parcel source) {
            return new NewsListFont(source);
        }

        @Override
        public NewsListFont[] newArray(int size) {
            return new NewsListFont[size];
        }
    };
}
