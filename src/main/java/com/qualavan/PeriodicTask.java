package com.qualavan;

import android.os.Handler;

/**
 * A class that runs a task on a regular period.
 */
public abstract class PeriodicTask implements Runnable {
    public final Handler handler;

    public volatile boolean running;
    public volatile long intervalMillis;

    public PeriodicTask(final Handler handler) {
        Preconditions.Checks.checkNotNull(handler);

        this.handler = handler;
    }

    /**
     * Starts the task running at a fixed rate.
     *
     * @param intervalMillis Must be greater than 0.
     */
    public void start(final long intervalMillis) {
        Preconditions.Checks.checkArgument(intervalMillis > 0,
                "intervalMillis must be greater than 0. Saw: " + intervalMillis);

        this.intervalMillis = intervalMillis;

        // Calling start while already running only updates the interval, which the next reschedule
        // picks up. It never posts a second copy.
        if (!running) {
            running = true;

            handler.removeCallbacks(this);
            handler.post(this);
        }
    }

    public abstract void onTick();

    @Override
    public void run() {
        if (running) {
            onTick();

            // Reschedules after onTick returns. Clearing running stops the loop at the next run,
            // and an exception in onTick ends it too.
            handler.postDelayed(this, intervalMillis);
        }
    }
}
