package com.dravator.basic.dao.model.response.main;

import com.dravator.basic.common.base.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The splash advert of the site's advert JSON: the picture and video adverts, whether they may be
 * skipped, and the launcher icon the site wants active.
 */
public class SplashADResult extends BaseResponse implements Serializable {

    private List<SplashADBean> picList = new ArrayList<>();
    private List<SplashADBean> videoList = new ArrayList<>();
    private boolean supportSkip = true;
    private String activeIcon;

    public SplashADResult() {
    }

    public List<SplashADBean> getPicList() {
        return picList;
    }

    public void setPicList(List<SplashADBean> picList) {
        this.picList = picList;
    }

    public List<SplashADBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<SplashADBean> videoList) {
        this.videoList = videoList;
    }

    public boolean isSupportSkip() {
        return supportSkip;
    }

    public String getActiveIcon() {
        return activeIcon;
    }
}
