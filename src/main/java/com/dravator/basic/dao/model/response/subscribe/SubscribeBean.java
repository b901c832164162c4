package com.dravator.basic.dao.model.response.subscribe;

import java.io.Serializable;

/**
 * The media-account part of a news item.
 */
public class SubscribeBean implements Serializable {

    public SubscribeBean() {
    }
}
