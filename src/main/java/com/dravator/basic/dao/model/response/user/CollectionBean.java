package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One collected piece of content: its id, type, title, list pattern and cover picture.
 */
public class CollectionBean implements Serializable {

    private String id;
    private String createTime;
    private int contentType;
    private String title;
    private String mListpattern;
    private String mCoverImg;

    public String getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getmListpattern() {
        return mListpattern;
    }

    public String getmCoverImg() {
        return mCoverImg;
    }


    public String getCreateTime() {
        return createTime;
    }
}
