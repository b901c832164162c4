package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * A mini program entry.
 */
public class MiniProgramBean implements Serializable {

    private String id;
    private String name;
    private String appCode;
    private String icon;
    private String bgImg;
    private String introduction;
    private String linkUrl;
    private String originalId;
    private String originalUrl;
    private int accessMode;
    private int accessRestrict;
    private int platformType;
    private int frequentType;

    public MiniProgramBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public int getAccessMode() {
        return accessMode;
    }

    public void setAccessMode(int accessMode) {
        this.accessMode = accessMode;
    }

    public int getAccessRestrict() {
        return accessRestrict;
    }

    public void setAccessRestrict(int accessRestrict) {
        this.accessRestrict = accessRestrict;
    }

    public int getPlatformType() {
        return platformType;
    }

    /** 1 for a service the reader uses often. */
    public int getFrequentType() {
        return frequentType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
