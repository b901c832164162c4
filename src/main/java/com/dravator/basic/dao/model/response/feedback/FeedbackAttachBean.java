package com.dravator.basic.dao.model.response.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One picture attached to a feedback: its address.
 */
public class FeedbackAttachBean implements Parcelable {

    private String path;

    public String getPath() {
        return path;
    }

    protected FeedbackAttachBean(Parcel in) {
        path = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackAttachBean> CREATOR = new Creator<FeedbackAttachBean>() {
        @Override
        public FeedbackAttachBean createFromParcel(Parcel in) {
            return new FeedbackAttachBean(in);
        }

        @Override
        public FeedbackAttachBean[] newArray(int size) {
            return new FeedbackAttachBean[size];
        }
    };
}
