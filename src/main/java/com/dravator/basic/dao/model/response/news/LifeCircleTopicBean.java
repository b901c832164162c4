package com.dravator.basic.dao.model.response.news;

/**
 * A topic of the life-circle style card, known by its id, with its name.
 */
public class LifeCircleTopicBean {

    private String topicId;
    private String topicName;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }
}
