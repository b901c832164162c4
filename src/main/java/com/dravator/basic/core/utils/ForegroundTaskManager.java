package com.dravator.basic.core.utils;

import android.os.SystemClock;

/**
 * Told each time the app comes back to the foreground (BasicApplication); keeps when that last
 * happened.
 */
public class ForegroundTaskManager {

    private static final ForegroundTaskManager INSTANCE = new ForegroundTaskManager();

    private long lastForegroundAt;

    public static ForegroundTaskManager getInstance() {
        return INSTANCE;
    }

    public void onAppForeground() {
        lastForegroundAt = SystemClock.elapsedRealtime();
    }
}
