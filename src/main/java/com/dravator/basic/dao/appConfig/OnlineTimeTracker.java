package com.dravator.basic.dao.appConfig;

import android.os.SystemClock;

import com.dravator.basic.dao.model.events.OnlineTimeEvent;

import org.greenrobot.eventbus.EventBus;

import app.helper.AppFeatureSwitch;

/**
 * Counts the time the app is used online: from start() (the app comes to the foreground, a user
 * logs in) to stop() (the app goes to the background, the user logs out, the day's online task is
 * done). Periods add up.
 */
public class OnlineTimeTracker {

    private static final OnlineTimeTracker INSTANCE = new OnlineTimeTracker();

    private long startedAt = -1;
    private long recordedMillis;

    public static OnlineTimeTracker getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (startedAt < 0) {
            startedAt = SystemClock.elapsedRealtime();
            EventBus.getDefault().post(new OnlineTimeEvent(OnlineTimeEvent.START));
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            recordedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
            EventBus.getDefault().post(new OnlineTimeEvent(OnlineTimeEvent.PAUSE));
        }
    }

    /** The seconds counted so far today, the running period included. */
    public synchronized long getRecordedSeconds() {
        long millis = recordedMillis;
        if (startedAt >= 0) {
            millis += SystemClock.elapsedRealtime() - startedAt;
        }
        return millis / 1000;
    }

    /** The day's online target in seconds (the site setting keepOnlineSeconds; 0 when there is none). */
    public long getOnlineSeconds() {
        return AppFeatureSwitch.getKeepOnlineSeconds();
    }

    /** A new day: the count starts again from zero. */
    public synchronized void reset() {
        recordedMillis = 0;
        if (startedAt >= 0) {
            startedAt = SystemClock.elapsedRealtime();
        }
    }
}
