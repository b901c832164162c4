// Stand-in for the mPaaS logging API (com.alipay.mobile.common.logging, not served here): its
// trace logger writes to the platform log.
package com.alipay.mobile.common.logging.api;

import android.util.Log;

public final class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static final class TraceLogger {

        public void debug(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
