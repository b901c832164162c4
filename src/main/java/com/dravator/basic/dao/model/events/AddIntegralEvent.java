package com.dravator.basic.dao.model.events;

/**
 * Posted when the user earns points for an action: the content it was earned on (empty when none),
 * that content's type, and the kind of action (the integral task's type, e.g. 8 and 12 after the
 * identity check that completes a login).
 */
public class AddIntegralEvent {

    private final String contentId;
    private final int contentType;
    private final int integralType;

    public AddIntegralEvent(String contentId, int contentType, int integralType) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.integralType = integralType;
    }

    public String getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public int getIntegralType() {
        return integralType;
    }
}
