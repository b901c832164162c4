package com.yd.saas.common.pojo;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One native ad of the older native adapters: its material for the app to draw, and the network's
 * own binding (the app's container and click views, then render()).
 */
public abstract class YdNativePojo {

    /** A video player that the app supplies for the ad's video; null when the network plays it. */
    public interface CustomizeVideo {
    }

    /** Hears the ad video's play events. */
    public interface VideoEventListener {
        void onVideoStart(YdNativePojo pojo);

        void onVideoPaused(YdNativePojo pojo);

        void onVideoResumed(YdNativePojo pojo);

        void onVideoComplete(YdNativePojo pojo);

        void onVideoError(YdNativePojo pojo);
    }

    private String title;
    private String desc;
    private String iconUrl;
    private String imgUrl;
    private List<String> imgList;
    private String btnText;
    private int videoDuration;
    private int ecpm;
    private VideoEventListener videoEventListener;

    public abstract void bindClickViews(List<View> views);

    public abstract void bindViewGroup(ViewGroup viewGroup);

    /** The network's media view (a video), or null. */
    public abstract View getAdView();

    public abstract CustomizeVideo getCustomVideo();

    /** Binds the ad to the container and click views given before. */
    public abstract void render();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }
}
