package com.dravator.basic.dao.model.response.news;

/**
 * One activity of an activity style card: its cover and the page it opens.
 */
public class StyleCardActivityBean implements java.io.Serializable {

    private String id;
    private String title;
    private String activityCover;
    private String url;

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

    public String getActivityCover() {
        return activityCover;
    }

    public void setActivityCover(String activityCover) {
        this.activityCover = activityCover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
