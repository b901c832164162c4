package org.telrarix.ad.sdk.core.reward;

import android.os.CountDownTimer;

/** The reward video's countdown, which can pause and resume where it stopped. */
public class RewardCountdownManager {

    public interface Callback {
        void onTick(long msUntilFinished);

        void onFinish();
    }

    private final Callback callback;
    private CountDownTimer timer;

    public RewardCountdownManager(Callback callback) {
        this.callback = callback;
    }

    /** Starts (again) from the given time, ticking every second. */
    public void start(long millis) {
        cancel();
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                callback.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        }.start();
    }

    public void pause() {
        cancel();
    }

    public void resume(long remainingMs) {
        start(remainingMs);
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
