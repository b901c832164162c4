package com.yd.saas.config.exception;

/** An ad error: a code and a message. */
public class YdError {
    private final int code;
    private final String msg;

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(int code, String msg) {
        return new YdError(code, msg);
    }

    /** An error of the host's code that carries the network SDK's own code and message. */
    public static YdError create(int code, int sdkCode, String sdkMsg) {
        return new YdError(code, sdkCode + ": " + sdkMsg);
    }

    public YdError(String msg) {
        this(0, msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg='" + msg + "'}";
    }
}
