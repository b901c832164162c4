package com.dravator.basic.dao.model.response.user;

import java.io.Serializable;

/**
 * One exam of the answer-book: its title, time span and takers, and the page that opens it.
 */
public class ExamBean implements Serializable {

    private String id;
    private String title;
    private String startTime;
    private String endTime;
    private int joinCount;
    private String ryredirect;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public String getRyredirect() {
        return ryredirect;
    }

}
