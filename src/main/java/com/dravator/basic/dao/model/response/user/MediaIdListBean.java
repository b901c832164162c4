package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A media account the user runs.
 */
public class MediaIdListBean implements Serializable {

    private String mediaId;
    private String name;
    private String logo;
    private int isOwner;
    private int isVipAuthentication;
    private int createWay;
    private String mediaType;
    private List<MediaServiceBean> serviceList = new ArrayList<>();

    public MediaIdListBean() {
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /** 1 when the user owns this media account. */
    public int getIsOwner() {
        return isOwner;
    }

    public int getIsVipAuthentication() {
        return isVipAuthentication;
    }

    /** How the account was created; the chooser shows no media flag for 1. */
    public int getCreateWay() {
        return createWay;
    }

    /** The services the account offers (PAIPAI, QUESTION ...) with their rules. */
    public List<MediaServiceBean> getServiceList() {
        return serviceList;
    }

    /** The certification type of the account: "1" company, "2" personal, "3" government. */
    public String getMediaType() {
        return mediaType;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** 1 when this media is the selected one in a chooser, else 0. */
    private int select;

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}
