package com.dravator.basic.dao.model.response.news;

/**
 * A topic of the life-circle style card, known by its id.
 */
public class LifeCircleTopicBean {

    private String topicId;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }
}
