package com.dravator.basic.dao.model.response.main;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravator.basic.dao.model.response.advert.AdvertBean;

import java.io.Serializable;

/**
 * One splash advert of the site's advert JSON: a picture or a video (path), the page it opens
 * (url), how long it shows (holdTime, in seconds; videoDuration in milliseconds), the time it is
 * valid (starttime, endtime), and the advert record it is reported under.
 */
public class SplashADBean implements Serializable, Parcelable {

    private String path;
    private String url;
    private int holdTime;
    /** 1 a picture, 2 a video. */
    private int showAdType;
    private String starttime;
    private String endtime;
    private int videoDisplayType;
    private long videoDuration;
    private AdvertBean advertBean;

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public int getHoldTime() {
        return holdTime;
    }

    public int getShowAdType() {
        return showAdType;
    }

    public void setShowAdType(int showAdType) {
        this.showAdType = showAdType;
    }

    public String getStarttime() {
        return starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getVideoDisplayType() {
        return videoDisplayType;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }

    public SplashADBean() {
    }

    protected SplashADBean(Parcel in) {
        path = in.readString();
        url = in.readString();
        holdTime = in.readInt();
        showAdType = in.readInt();
        starttime = in.readString();
        endtime = in.readString();
        videoDisplayType = in.readInt();
        videoDuration = in.readLong();
        advertBean = (AdvertBean) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(url);
        dest.writeInt(holdTime);
        dest.writeInt(showAdType);
        dest.writeString(starttime);
        dest.writeString(endtime);
        dest.writeInt(videoDisplayType);
        dest.writeLong(videoDuration);
        dest.writeSerializable(advertBean);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SplashADBean> CREATOR = new Creator<SplashADBean>() {
        @Override
        public SplashADBean createFromParcel(Parcel source) {
            return new SplashADBean(source);
        }

        @Override
        public SplashADBean[] newArray(int size) {
            return new SplashADBean[size];
        }
    };
}
