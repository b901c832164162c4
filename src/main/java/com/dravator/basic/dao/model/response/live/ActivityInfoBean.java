package com.dravator.basic.dao.model.response.live;

/**
 * An activity announced in a live room's chat.
 */
public class ActivityInfoBean {

    private String id;
    private String actName;
    private String actText;
    private String activityType;
    private String contentType;
    private String source;
    private String createtime;
    private String coverImg;
    private String title;
    private String url;
    private String headImg;
    private String application;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getActText() {
        return actText;
    }

    public void setActText(String actText) {
        this.actText = actText;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setApplication(String application) {
        this.application = application;
    }
}
