package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One special exam: its title and its page.
 */
public class ExamSpecialBean implements Serializable {

    private String id;
    private String title;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

}
