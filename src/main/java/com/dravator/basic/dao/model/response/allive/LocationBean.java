package com.dravator.basic.dao.model.response.allive;

/**
 * One area of the city list: its name, the picture of its home header and the JSON of its hot
 * news.
 */
public class LocationBean {

    private String name;
    private String coverImage;
    private String channelJson;
    private String jumpUrl;

    public LocationBean() {
    }

    public String getName() {
        return name;
    }

    public String getCoverImage() {
        return coverImage;
    }

    /** The page the city's head picture opens. */
    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getChannelJson() {
        return channelJson;
    }
}
