package com.eldero.android.utilslibrary;

import android.util.Log;

/** The JS SDK's log, under one tag, that can be switched off (JLog.Builder). */
public class JLog {

    private static boolean logSwitch = true;
    private static String globalTag = "JLog";

    public static void v(String message) {
        if (logSwitch) {
            Log.v(globalTag, message);
        }
    }

    public static void e(String tag, String message) {
        if (logSwitch) {
            Log.e(tag, message);
        }
    }

    public static class Builder {
        public Builder setLogSwitch(boolean on) {
            logSwitch = on;
            return this;
        }

        public Builder setGlobalTag(String tag) {
            globalTag = tag;
            return this;
        }
    }
}
