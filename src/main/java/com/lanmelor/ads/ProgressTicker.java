/*
 * Self-rescheduling poller run on handler every 250 ms. Each run reads the player position, sends
 * "startPlay" once, sends a percent with "quartile", and updates the remaining-seconds text.
 * startedFlag and hideCountdown are one-element arrays shared with their creator, so
 * hideCountdown[0] can be changed from outside. The runnable never stops itself; it only stops
 * when its callbacks are removed from the handler.
 */
package com.lanmelor.ads;

import android.widget.TextView;

/** 进度轮询：每 250ms 推送播放进度并更新倒计时。 */
public final class ProgressTicker implements Runnable {
    public final VideoPlayer player;
    public final boolean[] startedFlag;
    public final ProgressListener progressListener;
    public final int durationMs;
    public final TextView countdownView;
    public final boolean[] hideCountdown;
    public final android.os.Handler handler;

    public ProgressTicker(VideoPlayer player, boolean[] startedFlag,
                          ProgressListener progressListener, int durationMs,
                          TextView countdownView, boolean[] hideCountdown,
                          android.os.Handler handler) {
        this.player = player;
        this.startedFlag = startedFlag;
        this.progressListener = progressListener;
        this.durationMs = durationMs;
        this.countdownView = countdownView;
        this.hideCountdown = hideCountdown;
        this.handler = handler;
    }
    @Override public void run() {
        int pos = player.getCurrentPositionMs();
        // Fires once, the first time the position is above 0, then sets the flag so later ticks
        // skip it.
        if (!startedFlag[0] && pos > 0) { startedFlag[0] = true; progressListener.onProgress(0, "startPlay"); }
        // Multiplies as long to avoid overflow: 7500 of 30000 ms gives 25, results are capped at
        // 100, and a zero duration gives 0.
        int percent = durationMs > 0 ? (int) Math.min(100, pos * 100L / durationMs) : 0;
        // Rounds up: 22500 ms left gives (22500+999)/1000 = 23, and a position past the end is
        // clamped to 0.
        int sec = Math.max(0, (durationMs - pos + 999) / 1000);
        countdownView.setText(hideCountdown[0] ? "" : (sec + ""));
        // Sent on every tick, whether or not a quartile boundary was crossed.
        progressListener.onProgress(percent, "quartile");
        handler.postDelayed(this, 250);
    }
}
