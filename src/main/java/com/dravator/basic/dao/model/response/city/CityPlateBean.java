package com.dravator.basic.dao.model.response.city;

import java.util.List;

/**
 * A city plate (a local community): its name and logo, how many users joined it, whether the user
 * joined it and whether it is pushed first, and its latest posts.
 */
public class CityPlateBean {

    private String id;
    private String name;
    private String logo;
    private int userNum;
    private int isJoin;
    private int isMainPush;
    private List<CityPostBean> contentList;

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

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    public int getIsMainPush() {
        return isMainPush;
    }

    public void setIsMainPush(int isMainPush) {
        this.isMainPush = isMainPush;
    }

    public List<CityPostBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<CityPostBean> contentList) {
        this.contentList = contentList;
    }
}
