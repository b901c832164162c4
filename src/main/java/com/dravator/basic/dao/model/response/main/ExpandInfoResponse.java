package com.dravator.basic.dao.model.response.main;

import java.io.Serializable;

/**
 * The site's display mode (dark/solemn/festive) and its period, and other app-wide texts.
 */
public class ExpandInfoResponse implements Serializable {

    private int darkMode;
    private int isExpire;
    private long startTime;
    private long endTime;
    private String homeTitleChannelBackground;
    private String appSlogan;
    private boolean hideSmsLogin;

    public ExpandInfoResponse() {
    }

    public int getDarkMode() {
        return darkMode;
    }

    public void setDarkMode(int darkMode) {
        this.darkMode = darkMode;
    }

    public int getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(int isExpire) {
        this.isExpire = isExpire;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getHomeTitleChannelBackground() {
        return homeTitleChannelBackground;
    }

    public void setHomeTitleChannelBackground(String homeTitleChannelBackground) {
        this.homeTitleChannelBackground = homeTitleChannelBackground;
    }

    public String getAppSlogan() {
        return appSlogan;
    }

    public void setAppSlogan(String appSlogan) {
        this.appSlogan = appSlogan;
    }

    public boolean isHideSmsLogin() {
        return hideSmsLogin;
    }

    public void setHideSmsLogin(boolean hideSmsLogin) {
        this.hideSmsLogin = hideSmsLogin;
    }
}
