package com.dravator.basic.dao.appConfig;

import android.os.SystemClock;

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
        }
    }

    public synchronized void stop() {
        if (startedAt >= 0) {
            recordedMillis += SystemClock.elapsedRealtime() - startedAt;
            startedAt = -1;
        }
    }
}
