/*
 * Keeps a shared count of ad requests and displays in progress, a foreground flag, and the time of
 * the last notification. awaitNotify passes true at once when the foreground flag is set;
 * otherwise it records a baseline and after 1000 ms passes whether markNotified ran since then.
 * Its result comes from the notification time, not from requestingCount. Only one check can be
 * pending, because both awaitNotify and cancelCheck remove the earlier one.
 */
package com.yd.saas.config.utils;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicInteger;

public class YdStateUtil {
    private static final long CHECK_DELAY_MS = 1000L;
    private final AtomicInteger requestingCount = new AtomicInteger(0);
    /**
     * Uses elapsedRealtime, which does not change when the wall clock is set.
     */
    private volatile long lastNotifyTime = 0L;
    private volatile boolean inForeground = false;
    private Runnable checkRunnable;

    private YdStateUtil() {
        // private constructor
    }

    public static YdStateUtil getInstance() {
        return Holder.INSTANCE;
    }

    public void markNotified() {
        try {
            lastNotifyTime = SystemClock.elapsedRealtime();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    public void beginRequest() {
        try {
            requestingCount.incrementAndGet();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    public void endRequest() {
        try {
            // Stops at zero, so extra endRequest calls never make the count negative; at 0,
            // endRequest leaves 0.
            requestingCount.updateAndGet(current -> current > 0 ? current - 1 : 0);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    public boolean isRequesting() {
        return requestingCount.get() > 0;
    }

    public void setInForeground(boolean foreground) {
        this.inForeground = foreground;
    }

    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * A null callback is ignored.
     */
    public void awaitNotify(StateCallback cb) {
        if (cb == null) {
            return;
        }
        try {
            cancelCheck();
            if (isInForeground()) {
                cb.onResult(true);
                return;
            }
            long baseline = SystemClock.elapsedRealtime();
            // After the delay, report whether a notification arrived since the baseline
            checkRunnable = () -> {
                try {
                    checkRunnable = null;
                    // Uses >= so a notification in the same millisecond as the baseline counts.
                    // Example: baseline 5000 and markNotified at 5600 gives true; no call gives
                    // false.
                    boolean requesting = lastNotifyTime >= baseline;
                    cb.onResult(requesting);
                } catch (Throwable e) {
                    LogcatUtil.debug(e);
                }
            };
            DeviceUtil.postUIDelayed(CHECK_DELAY_MS, checkRunnable);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    /**
     * Removes a pending check so its callback never runs.
     */
    public void cancelCheck() {
        try {
            Runnable pending = checkRunnable;
            if (pending != null) {
                DeviceUtil.removePostUI(pending);
                checkRunnable = null;
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    public static final class Holder {
        private static final YdStateUtil INSTANCE = new YdStateUtil();

        private Holder() {
        }
    }

    public interface StateCallback {
        void onResult(boolean requesting);
    }
}
