/*
 * Times playback of one item at a time through QtTrackHelper's event timer. The timer id, the item
 * id and a paused flag live in static fields shared by all four methods. Starting a different item
 * ends the current timer first, while starting the same item only resumes it. Pause and resume act
 * only when the state actually changes, and every method swallows any Throwable so tracking never
 * fails the caller.
 */
package com.dravator.basic.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Quick Track: Tool: player helper
 */
public final class PlayTrackHelper {

    /**
     * Holds the timer id returned by QtTrackHelper.startTimer; null or empty means no timer is
     * active. playPageId holds the eventId argument of startPlayTimer, which is the item id.
     */
    public static String playTimerEventId;
    public static String playPageId;
    public static boolean playTimerPaused;

    public static void startPlayTimer(Context context, String eventId, Map<String, Object> properties, String pageId) {
        try {
            if (context == null || TextUtils.isEmpty(eventId)) {
                return;
            }

            // The same item is started again while a timer exists. The timer resumes if it was
            // paused and otherwise keeps running, and no new timer or properties are created. For
            // example, start(A), pause, start(A) leaves one resumed timer.
            if (eventId.equals(playPageId) && !TextUtils.isEmpty(playTimerEventId)) {
                if (playTimerPaused) {
                    QtTrackHelper.resumeTimer(playTimerEventId);
                    playTimerPaused = false;
                }
                return;
            }

            // A different item, or no timer: the old timer ends first, so two timers never
            // overlap. The fields are set only after a non-empty id comes back, so when the SDK is
            // not initialized, startTimer returns null and the state stays cleared.
            stopPlayTimer();
            String timerId = QtTrackHelper.startTimer(context, "manuscript_play");
            if (TextUtils.isEmpty(timerId)) {
                return;
            }
            playTimerEventId = timerId;
            playPageId = eventId;
            playTimerPaused = false;

            // Copying the map means adding current_page_id never changes the caller's map. Note
            // that pageId is the page, separate from eventId.
            Map<String, Object> timerProps = properties == null
                    ? new HashMap<String, Object>()
                    : new HashMap<String, Object>(properties);
            if (!TextUtils.isEmpty(pageId)) {
                timerProps.put("current_page_id", pageId);
            }
            // If properties were null and pageId empty, the map is empty, and setTimerProperties
            // drops it without sending.
            QtTrackHelper.setTimerProperties(timerId, timerProps);
        } catch (Throwable ignored) {
        }
    }

    public static void pausePlayTimer() {
        try {
            // Returning early when no timer exists or it is already paused makes repeated pauses
            // harmless; resumePlayTimer mirrors this guard.
            if (TextUtils.isEmpty(playTimerEventId) || playTimerPaused) {
                return;
            }
            QtTrackHelper.pauseTimer(playTimerEventId);
            playTimerPaused = true;
        } catch (Throwable ignored) {
        }
    }

    public static void resumePlayTimer() {
        try {
            if (TextUtils.isEmpty(playTimerEventId) || !playTimerPaused) {
                return;
            }
            QtTrackHelper.resumeTimer(playTimerEventId);
            playTimerPaused = false;
        } catch (Throwable ignored) {
        }
    }

    public static void stopPlayTimer() {
        try {
            if (TextUtils.isEmpty(playTimerEventId)) {
                return;
            }
            // The fields are cleared after the endTimer call returns. QtTrackHelper.endTimer
            // itself returns quietly when the SDK is not initialized, so the local state resets
            // either way.
            QtTrackHelper.endTimer(playTimerEventId);
            playTimerEventId = null;
            playPageId = null;
            playTimerPaused = false;
        } catch (Throwable ignored) {
        }
    }
}
