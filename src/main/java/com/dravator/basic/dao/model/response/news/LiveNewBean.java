package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * A live of the new live platform.
 */
public class LiveNewBean implements Serializable {

    public LiveNewBean() {
    }

    private int liveState;

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }
}
