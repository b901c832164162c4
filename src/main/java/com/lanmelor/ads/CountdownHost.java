package com.lanmelor.ads;

import android.os.SystemClock;
import android.widget.TextView;

/**
 * 开屏倒计时的宿主：首次由 SplashCountdownTimer 计满 5 秒；中途离开（窗口失焦）时停表并记下剩余时间，
 * 回来后由 CountdownTimerTick 接着走完剩余时间再关闭。
 */
public final class CountdownHost {
    public static final long TOTAL_MS = 5000L;
    public final long[] remaining = {TOTAL_MS};
    public final TextView countdownView;
    public final SplashCountdownTimer timer;
    public long startedAt;
    public android.os.CountDownTimer running;

    public CountdownHost(TextView countdownView, SplashCountdownTimer timer) {
        this.countdownView = countdownView;
        this.timer = timer;
    }

    public void start() {
        startedAt = SystemClock.elapsedRealtime();
        running = timer;
        timer.start();
    }

    public void pause() {
        if (running == null) return;
        running.cancel();
        if (running == timer) {
            remaining[0] = Math.max(0, TOTAL_MS - (SystemClock.elapsedRealtime() - startedAt));
        }
        running = null;
    }

    public void resume() {
        if (running != null || remaining[0] <= 0) return;
        running = new CountdownTimerTick(this, remaining[0]);
        running.start();
    }
}
