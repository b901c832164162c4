/* Stand-in for the Adgain ad SDK's event reporting, an ad service that is not rebuilt here: it builds
   the event's tracking point, lets the caller's callback fill it in, and writes it to the log. */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;
import com.qualavan.base.models.point.PointAd;

import java.util.Map;

public final class AnalyticsReporter {
    public interface ReportCallback {
        void onResult(Object result);
    }

    private AnalyticsReporter() {
    }

    public static void reportError(Throwable error) {
        Logger2.error("adgain error: ", error);
    }

    public static void report(String event, String message, AdgainAdUnit ad) {
        reportEvent(event, message, ad, null, null);
    }

    public static void reportEvent(String event, String message, AdgainAdUnit ad, Map<String, Object> params,
                                   ReportCallback callback) {
        PointAd point = new PointAd(event);
        if (callback != null) {
            callback.onResult(point);
        }
        Logger2.info("report " + event + " " + message + " " + point.ext_string + " " + params);
    }
}
