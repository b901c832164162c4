package com.dravator.basic.dao.model.response.topic;

import java.io.Serializable;

/**
 * The topic part of a news item.
 */
public class NewsTopicBean implements Serializable {

    public NewsTopicBean() {
    }
}
