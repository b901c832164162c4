package com.dravator.basic.dao.model.notification;

/**
 * A push message as the push channel hands it to the app (the "data" extra of the launch
 * intent): its title and text, and the app's own part (custom) that says what to open.
 */
public class PushBean {

    private String title;
    private String content;
    private PushCustomBean custom;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public PushCustomBean getCustom() {
        return custom;
    }
}
