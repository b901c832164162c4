package com.dravator.basic.dao.model.response.news;

/**
 * The media account of a detail: its id, name and logo, whether the account's header shows on
 * the page (mediaContent "1") and whether the reader follows it (isSubScribe 1).
 */
public class MediaInfoApiVo {

    private String mediaId;
    private String mediaName;
    private String mediaLogo;
    private String mediaContent;
    private int isSubScribe;

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaLogo() {
        return mediaLogo;
    }

    public String getMediaContent() {
        return mediaContent;
    }

    public int getIsSubScribe() {
        return isSubScribe;
    }
}
