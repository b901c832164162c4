/*
 * Runs a 5-second countdown that ticks each second and shows the whole seconds left. On finish it
 * clears the text, shows the hint and tells the listener.
 */
package com.lanmelor.ads;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public final class SplashCountdownTimer extends CountDownTimer {
    public final TextView countdownView;
    public final TextView hintView;
    public final ProgressListener callback;

    public SplashCountdownTimer(TextView countdownView, TextView hintView, ProgressListener callback) {
        super(5000L, 1000L);
        this.countdownView = countdownView;
        this.hintView = hintView;
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        countdownView.setText("");
        hintView.setVisibility(View.VISIBLE);
        callback.onComplete();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Adds 1 to round up, e.g. 4,200 ms left shows 5 rather than 4.
        countdownView.setText((millisUntilFinished / 1000L + 1L) + "");
    }
}
