package com.dravator.basic.dao.model.response.advert;

import java.io.Serializable;
import java.util.List;

/**
 * An advert placed in a list.
 */
public class AdvertBean implements Serializable {

    private List<AdvertFileBean> picList;

    private String advertUrl;
    private String coverPath;
    private String label;
    private String videoUrl;
    private boolean video;

    private String id;

    public AdvertBean() {
    }

    public String getId() {
        return id;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public List<AdvertFileBean> getPicList() {
        return picList;
    }

    public void setPicList(List<AdvertFileBean> picList) {
        this.picList = picList;
    }
}
