package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The radio/TV program part of a news item.
 */
public class TelevisionRadioProgramBean implements Serializable {

    public TelevisionRadioProgramBean() {
    }
}
