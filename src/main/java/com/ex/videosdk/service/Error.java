package com.ex.videosdk.service;

/**
 * An ad or task failure handed to the host's listeners: a code and a message.
 */
public class Error {
    private final Integer errorCode;
    private final String errorMsg;

    public Error(Integer errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        return "Error(" + errorCode + ", " + errorMsg + ")";
    }
}
