package com.dravator.basic.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The clock of a voice recording: from start, it tells the callback each second how many seconds
 * have passed (1, 2, ...), on the main thread, until it is cancelled. The recording screens stop
 * the take themselves at their longest length.
 */
public class RecordCountDownTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private CountDownCallback callback;
    private int seconds;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            seconds++;
            if (callback != null) {
                callback.onTick(seconds);
            }
            handler.postDelayed(this, 1000);
        }
    };

    public void setCountDownCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void setCallback(CountDownCallback callback) {
        setCountDownCallback(callback);
    }

    /** Starts counting again from 0. */
    public void start() {
        handler.removeCallbacks(tick);
        seconds = 0;
        handler.postDelayed(tick, 1000);
    }

    public void cancel() {
        handler.removeCallbacks(tick);
    }

    public interface CountDownCallback {

        /** The seconds passed since start. */
        void onTick(int time);

        /** The recording's time is up. */
        void onFinish();
    }
}
