package com.ex.videosdk.domain.dto;

/**
 * Settings the host gives the SDK: the picture and text of a shared video. Null means the SDK's
 * own.
 */
public class BCVideoSdkConfig {
    private Integer videoShareImg;
    private String videoShareText;

    public Integer getVideoShareImg() {
        return videoShareImg;
    }

    public void setVideoShareImg(Integer videoShareImg) {
        this.videoShareImg = videoShareImg;
    }

    public String getVideoShareText() {
        return videoShareText;
    }

    public void setVideoShareText(String videoShareText) {
        this.videoShareText = videoShareText;
    }
}
