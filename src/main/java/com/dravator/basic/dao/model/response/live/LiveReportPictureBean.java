package com.dravator.basic.dao.model.response.live;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture of a live room's reports, as the picture wall and the picture viewer show it: the
 * full picture and its thumbnail.
 */
public class LiveReportPictureBean implements Parcelable {

    private String original;
    private String thumbnail;
    /** Whether the viewer shows this picture now (a state of the screen, not parcelled). */
    private boolean selected;

    public LiveReportPictureBean() {
    }

    protected LiveReportPictureBean(Parcel in) {
        original = in.readString();
        thumbnail = in.readString();
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(thumbnail);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LiveReportPictureBean> CREATOR = new Creator<LiveReportPictureBean>() {
        @Override
        public LiveReportPictureBean createFromParcel(Parcel in) {
            return new LiveReportPictureBean(in);
        }

        @Override
        public LiveReportPictureBean[] newArray(int size) {
            return new LiveReportPictureBean[size];
        }
    };
}
