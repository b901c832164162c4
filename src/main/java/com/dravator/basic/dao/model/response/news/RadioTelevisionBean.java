package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The radio/TV channel part of a news item.
 */
public class RadioTelevisionBean implements Serializable {

    public RadioTelevisionBean() {
    }
}
