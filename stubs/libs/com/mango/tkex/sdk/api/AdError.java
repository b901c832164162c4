/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api;

public class AdError {
    private final String code;
    private final String message;

    public AdError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorInfo() {
        return "code[" + code + "] " + message;
    }
}
