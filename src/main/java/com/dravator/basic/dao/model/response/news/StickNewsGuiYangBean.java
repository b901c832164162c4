package com.dravator.basic.dao.model.response.news;

import java.util.Map;

/**
 * One entry of the site's sticky-news file: shown while its state is 1 and the time lies between its
 * start and end; a story of type 1 is an article made from its own fields, any other is the item
 * that contentInfo holds.
 */
public class StickNewsGuiYangBean {

    private String id;
    private int state;
    private String startTime;
    private String endTime;
    private int storyType;
    private String title;
    private String contentUrl;
    private String createTime;
    private Integer sort;
    private Map<String, Object> contentInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStoryType() {
        return storyType;
    }

    public void setStoryType(int storyType) {
        this.storyType = storyType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public Map<String, Object> getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(Map<String, Object> contentInfo) {
        this.contentInfo = contentInfo;
    }
}
