package com.dravator.basic.dao.model.response.live;

/**
 * One live of a live list: its id and the live itself in data.
 */
public class LiveItemBean {

    private String id;
    private NewsLiveBean data;

    public String getId() {
        return id;
    }

    public NewsLiveBean getData() {
        return data;
    }
}
