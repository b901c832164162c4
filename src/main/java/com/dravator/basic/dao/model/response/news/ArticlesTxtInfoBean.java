package com.dravator.basic.dao.model.response.news;

import java.io.Serializable;

/**
 * The plain text of one article (contentapi getArticlesTxtInfo), for reading it aloud.
 */
public class ArticlesTxtInfoBean implements Serializable {

    private String id;
    private String title;
    private String txt;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTxt() {
        return txt;
    }
}
