package com.dravator.basic.dao.model.notification;

import com.google.gson.annotations.SerializedName;

/**
 * The app's own part of a push message: the content it opens (id, contentType, listpattern,
 * isChild, pubUrl or url), the message's record (msgType, msgCode, messageId, type, createTime,
 * pushId), and for a push that a module handles, its pushType (301 and 302 the collaborative
 * office) or its kind ("xwmRtc" a video call, "reporterConnection" a reporter's call, with
 * connectionId and phone).
 */
public class PushCustomBean {

    public static final String KIND_XWM_RTC = "xwmRtc";
    public static final String KIND_REPORTER_CONNECTION = "reporterConnection";

    private String id;
    private int contentType;
    @SerializedName("listpattern")
    private String mListpattern;
    private String url;
    private String pubUrl;
    private String isChild;
    private String msgCode;
    private String msgType;
    private String messageId;
    private String type;
    private String createTime;
    private String pushId;
    private int pushType;
    private String kind;
    private String connectionId;
    private String phone;

    /** A push that a module handles: MainActivity gets it as it came. */
    public boolean isSpecial() {
        return pushType != 0 || isXWMRTCPush() || isReporterConnection();
    }

    public boolean isXWMRTCPush() {
        return KIND_XWM_RTC.equals(kind);
    }

    public boolean isReporterConnection() {
        return KIND_REPORTER_CONNECTION.equals(kind);
    }

    public String getId() {
        return id;
    }

    public int getContentType() {
        return contentType;
    }

    public String getmListpattern() {
        return mListpattern;
    }

    public String getUrl() {
        return url;
    }

    public String getPubUrl() {
        return pubUrl;
    }

    public String getIsChild() {
        return isChild;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPushId() {
        return pushId;
    }

    public int getPushType() {
        return pushType;
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getPhone() {
        return phone;
    }
}
