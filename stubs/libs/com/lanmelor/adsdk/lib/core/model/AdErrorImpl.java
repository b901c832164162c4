/* Stand-in for the Ptg ad SDK (com.lanmelor.adsdk.lib), which no registry serves: plain placeholder ads, no network. */
package com.lanmelor.adsdk.lib.core.model;

import com.lanmelor.adsdk.lib.model.AdError;

public class AdErrorImpl implements AdError {
    private final int code;
    private final String message;
    private final Throwable cause;

    public AdErrorImpl(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public int getErrorCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "AdError{" + code + ", " + message + (cause != null ? ", " + cause : "") + "}";
    }
}
