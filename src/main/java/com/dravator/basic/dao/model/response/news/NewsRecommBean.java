package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The recommendation part of a news item.
 */
public class NewsRecommBean implements Serializable {

    public NewsRecommBean() {
    }
}
