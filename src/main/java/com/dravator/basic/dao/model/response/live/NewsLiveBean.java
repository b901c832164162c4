package com.dravator.basic.dao.model.response.live;

import java.io.Serializable;

/**
 * The live part of a news item (old live platform).
 */
public class NewsLiveBean implements Serializable {

    public NewsLiveBean() {
    }

    private int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
