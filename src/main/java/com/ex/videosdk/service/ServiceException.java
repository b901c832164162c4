package com.ex.videosdk.service;

/**
 * Unchecked error of the SDK services: a code and a message. Code 0 is used when only a message is
 * given.
 */
public class ServiceException extends RuntimeException {
    private final Integer code;

    public ServiceException(String message) {
        this(0, message);
    }

    public ServiceException(Integer code, String message) {
        super(message);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public String getDetailMessage() {
        return "code=" + code + ", message=" + getMessage();
    }
}
