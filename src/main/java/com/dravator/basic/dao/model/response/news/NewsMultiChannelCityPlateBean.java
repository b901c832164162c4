package com.dravator.basic.dao.model.response.news;

/**
 * A city plate that a multi-channel style card names; its details are fetched by id.
 */
public class NewsMultiChannelCityPlateBean {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
