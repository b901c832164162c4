package com.dravator.basic.dao.model.response.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The colours of the detail scenes (site settings style.scene): the underline of a detail page's
 * tabs (a comma-separated colour list).
 */
public class SceneFont implements Parcelable {

    private String detailTabUnderLine;

    public SceneFont() {
    }

    public String getDetailTabUnderLine() {
        return detailTabUnderLine;
    }

    protected SceneFont(Parcel in) {
        detailTabUnderLine = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(detailTabUnderLine);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SceneFont> CREATOR = new Creator<SceneFont>() {
        @Override
        public SceneFont createFromParcel(Parcel source) {
            return new SceneFont(source);
        }

        @Override
        public SceneFont[] newArray(int size) {
            return new SceneFont[size];
        }
    };
}
