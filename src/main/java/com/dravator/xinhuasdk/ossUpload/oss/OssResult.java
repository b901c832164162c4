package com.dravator.xinhuasdk.ossUpload.oss;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The outcome of one upload task (oss.upload.UploadTask.getResult), which TaskService puts into its
 * broadcasts.
 */
public class OssResult implements Parcelable {

    public OssResult() {
    }

    protected OssResult(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OssResult> CREATOR = new Creator<OssResult>() {
        @Override
        public OssResult createFromParcel(Parcel in) {
            return new OssResult(in);
        }

        @Override
        public OssResult[] newArray(int size) {
            return new OssResult[size];
        }
    };
}
