package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.common.base.BaseResponse;

/**
 * The detail of a topic.
 */
public class TopicDetailResult extends BaseResponse {

    public TopicDetailResult() {
    }
}
