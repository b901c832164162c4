package com.dravator.basic.common.widget.stt;

/**
 * What the recognizer heard so far: the text.
 */
public class PayloadInfo {

    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
