package com.dravator.basic.dao.model.response.news;

/**
 * One post of the people's-livelihood express style card.
 */
public class MinshengBean {

    private String id;
    private String title;
    private String coverImg;
    private String publishTime;
    private String detailJsonUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getDetailJsonUrl() {
        return detailJsonUrl;
    }

    public void setDetailJsonUrl(String detailJsonUrl) {
        this.detailJsonUrl = detailJsonUrl;
    }
}
