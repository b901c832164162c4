package com.dravator.basic.dao.model.others.jsbridge;

/**
 * What a page asks to confirm before it is left: the question and the two buttons.
 */
public class XhJsStopUnloadBean {

    private String text;
    private String sureText;
    private String cancelText;

    public String getText() {
        return text;
    }

    public String getSureText() {
        return sureText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
