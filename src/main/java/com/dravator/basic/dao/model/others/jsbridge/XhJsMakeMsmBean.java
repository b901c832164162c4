package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A text message a page asks to write: number and text.
 */
public class XhJsMakeMsmBean {

    private String sms;
    private String messageBody;

    public String getSms() {
        return sms;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
