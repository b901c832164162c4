// Stand-in for the QuickTracking analytics SDK (com.quick.qt, not served here): the event calls.
// Events are dropped; timers hand back an id so that callers can pair start and end.
package com.quick.qt.analytics;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

public class QtTrackAgent {

    public static void setAutoEventEnabled(boolean enabled) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onProfileSignOff() {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params, String pageName) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setPageProperty(Context context, String pageName, Map<String, Object> properties) {
    }

    public static void setTimerProperties(String eventId, Map<String, Object> properties) {
    }

    public static String eventTimerStart(Context context, String eventId) {
        return eventId + "-" + UUID.randomUUID();
    }

    public static void eventTimerPause(String eventId) {
    }

    public static void eventTimerResume(String eventId) {
    }

    public static void eventTimerEnd(String eventId) {
    }
}
