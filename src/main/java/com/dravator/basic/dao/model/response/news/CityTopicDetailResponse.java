package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.common.base.BaseResponse;

/**
 * A reply of the API.
 */
public class CityTopicDetailResponse extends BaseResponse {

    /** The topic that the detail was asked for (set by the caller, not read from the reply). */
    private String topicId;
    private String topicName;

    public CityTopicDetailResponse() {
    }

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
