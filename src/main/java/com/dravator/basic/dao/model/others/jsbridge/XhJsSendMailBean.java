package com.dravator.basic.dao.model.others.jsbridge;

/**
 * A mail a page asks to write: address, subject and text.
 */
public class XhJsSendMailBean {

    private String mailto;
    private String subject;
    private String messageBody;

    public String getMailto() {
        return mailto;
    }

    public String getSubject() {
        return subject;
    }

    public String getMessageBody() {
        return messageBody;
    }
}
