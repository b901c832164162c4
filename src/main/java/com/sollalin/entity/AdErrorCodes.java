package com.sollalin.entity;

import java.util.HashMap;
import java.util.Map;

import listener.AdListener2;

/** The Advista error codes and their messages, as the listeners and logs receive them. */
public final class AdErrorCodes {

    public static final Map<Integer, String> MESSAGES = new HashMap<>();

    static {
        MESSAGES.put(10001, "initialize failed");
        MESSAGES.put(10003, "sdk is not initialized");
        MESSAGES.put(60001, "ad template is invalid");
        MESSAGES.put(60010, "ad load failed");
        MESSAGES.put(60011, "ad listener is null");
        MESSAGES.put(70001, "ad container is null");
        MESSAGES.put(70002, "ad has expired");
        MESSAGES.put(70003, "feeds ad shows only in a container");
        MESSAGES.put(70004, "ad container is too small");
        MESSAGES.put(70005, "ad is destroyed");
        MESSAGES.put(70006, "ad is already showing");
        MESSAGES.put(70008, "reward ad shows only full screen");
        MESSAGES.put(70009, "activity is finishing or destroyed");
    }

    private AdErrorCodes() {
    }

    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        return message != null ? message : "error " + code;
    }

    /** Every failure code of the init server answers the caller as an init failure. */
    public static int toInitErrorCode(int serverCode) {
        return 10001;
    }

    public static void notifyError(int code, AdListener2 listener) {
        if (listener != null) {
            listener.onLoadError(code, getMessage(code));
        }
    }
}
