package com.dravator.basic.dao.model.others.jsbridge;

/**
 * What a page asks to share, or whether to show or update the share button and its content ("1" = yes).
 */
public class SmartJsShareBean {

    private String showShareButton;
    private String updateShareData;
    private String contentURL;
    private String title;
    private String brief;
    private String imageLink;

    public String getShowShareButton() {
        return showShareButton;
    }

    public String getUpdateShareData() {
        return updateShareData;
    }

    public String getContentURL() {
        return contentURL;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImageLink() {
        return imageLink;
    }
}
