package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.dao.model.response.advert.AdvertBean;

import java.io.Serializable;

/**
 * One splash advert of the site's advert JSON: a picture or a video (path), the page it opens
 * (url), how long it shows (holdTime, in seconds; videoDuration in milliseconds), the time it is
 * valid (starttime, endtime), and the advert record it is reported under.
 */
public class SplashADBean implements Serializable {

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
}
