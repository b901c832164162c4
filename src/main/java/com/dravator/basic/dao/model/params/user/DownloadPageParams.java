package com.dravator.basic.dao.model.params.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.params.BaseParam;

import java.util.HashMap;

/**
 * The site, whose app download page is asked for.
 */
public class DownloadPageParams extends BaseParam {


    public DownloadPageParams() {
    }

    @Override
    public HashMap<String, String> getMap() {
        super.getMap();
        return map;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    protected DownloadPageParams(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<DownloadPageParams> CREATOR = new Parcelable.Creator<DownloadPageParams>() {
        @Override
        public DownloadPageParams createFromParcel(Parcel source) {
            return new DownloadPageParams(source);
        }

        @Override
        public DownloadPageParams[] newArray(int size) {
            return new DownloadPageParams[size];
        }
    };
}
