// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, not served here). Recognition and synthesis
// are a cloud service and an audio device that are not rebuilt: recognition reports that no audio
// can be recorded, and synthesis runs through its callbacks without sound.
package com.iflytek.cloud;

public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + "(错误码:" + errorCode + ")" : getMessage();
    }
}
