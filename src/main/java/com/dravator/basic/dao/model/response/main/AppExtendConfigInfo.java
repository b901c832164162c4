package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The site's extended settings (part of the site info).
 */
public class AppExtendConfigInfo implements Parcelable {

    private int sensitiveState;

    public AppExtendConfigInfo() {
    }

    public int getSensitiveState() {
        return sensitiveState;
    }

    public void setSensitiveState(int sensitiveState) {
        this.sensitiveState = sensitiveState;
    }

    protected AppExtendConfigInfo(Parcel in) {
        sensitiveState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sensitiveState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AppExtendConfigInfo> CREATOR = new Creator<AppExtendConfigInfo>() {
        @Override
        public AppExtendConfigInfo createFromParcel(Parcel source) {
            return new AppExtendConfigInfo(source);
        }

        @Override
        public AppExtendConfigInfo[] newArray(int size) {
            return new AppExtendConfigInfo[size];
        }
    };
}
