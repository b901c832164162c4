package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One collected media-account item: its id, type, list pattern and content.
 */
public class CollectionMediaBean implements Serializable {

    private String id;
    private String createTime;
    private int contentType;
    private int mListpattern;
    private CollectionMediaDataBean data;

    public String getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public int getmListpattern() {
        return mListpattern;
    }

    public CollectionMediaDataBean getData() {
        return data;
    }


    public String getCreateTime() {
        return createTime;
    }
}
