package com.eldero.android.utils;

import com.eldero.android.jssdklib.service.ResultCallback;

/**
 * Stand-in for the JS SDK platform's ticket service, which turns a login token into a user
 * ticket. That service is outside this app, so every request answers that no ticket was issued.
 */
public class LoginUtils {

    private static final LoginUtils INSTANCE = new LoginUtils();

    public static LoginUtils getInstance() {
        return INSTANCE;
    }

    public void requestUserTicket(String token, ResultCallback callback) {
        callback.onSuccess(false, "{\"result\":\"false\",\"message\":\"ticket service unavailable\"}");
    }
}
