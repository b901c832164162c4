package com.qualavan.share.common.track;

/**
 * One tracking message of an ad: its kind, its content, the ad request it belongs to, a detail,
 * and where it comes from.
 */
public class AdTracker {
    public enum MessageType {
        TRACKING_URL
    }

    public final MessageType type;
    public final String content;
    public final String requestId;
    public final String detail;
    public String source;

    public AdTracker(MessageType type, String content, String requestId, String detail) {
        this.type = type;
        this.content = content;
        this.requestId = requestId;
        this.detail = detail;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
