package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A style card (a block of a channel's list with its own layout).
 */
public class StyleCardBean implements Serializable {

    public StyleCardBean() {
    }
}
