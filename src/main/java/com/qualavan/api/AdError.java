package com.qualavan.api;

/** An Adgain error: a code and a message. The constants are the SDK's own errors. */
public final class AdError {
    public static final AdError ERROR_AD_NETWORK = new AdError(1001, "network error");
    public static final AdError ERROR_AD_BAD_REQUEST = new AdError(1002, "bad request");
    public static final AdError ERROR_AD_NOT_VALID = new AdError(1003, "ad not valid");
    public static final AdError ERROR_AD_ACTIVITY_IS_NULL = new AdError(1004, "activity is null");
    public static final AdError ERROR_AD_PLAY = new AdError(1005, "play error");
    public static final AdError ERROR_AD_EXCEPTION = new AdError(1006, "exception");

    private final int errorCode;
    private String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{" + errorCode + ", " + message + "}";
    }
}
