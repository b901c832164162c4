package com.dravator.basic.common.widget.stt;

/**
 * One answer of the speech recognizer (partial or final), carrying what it heard.
 */
public class RecognizeInfo {

    private PayloadInfo payload;

    public PayloadInfo getPayload() {
        return payload;
    }

    public void setPayload(PayloadInfo payload) {
        this.payload = payload;
    }
}
