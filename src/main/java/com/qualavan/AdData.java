package com.qualavan;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown on the main thread that can be paused: it ticks every interval with the time left,
 * then finishes.
 */
public class AdData {
    public interface TickListener {
        void onFinish();

        void onTick(long untilFinished);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long total;
    private final long interval;
    private TickListener listener;
    private long remaining;
    private long resumedAt;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = remaining - (SystemClock.uptimeMillis() - resumedAt);
            if (left <= 0) {
                running = false;
                finished = true;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public AdData(long millisInFuture, long countDownInterval) {
        this.total = millisInFuture;
        this.interval = countDownInterval;
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    /** Sets the full time again. */
    public void start() {
        cancel();
        remaining = total;
        finished = false;
    }

    /** Starts counting down from the time left. */
    public void startCountdown() {
        if (running || finished) {
            return;
        }
        running = true;
        resumedAt = SystemClock.uptimeMillis();
        handler.post(tick);
    }

    public void pause() {
        if (running) {
            handler.removeCallbacks(tick);
            remaining -= SystemClock.uptimeMillis() - resumedAt;
            running = false;
        }
    }

    public void resume() {
        startCountdown();
    }

    /** Stops the countdown for good; only start() sets it again. */
    public void cancel() {
        handler.removeCallbacks(tick);
        running = false;
        finished = true;
    }

    public void release() {
        cancel();
        listener = null;
    }
}
