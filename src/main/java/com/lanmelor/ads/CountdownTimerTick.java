/*
 * Drives a CountdownHost's on-screen countdown, firing every 250 ms. Each tick stores the
 * remaining ms in the shared owner.remaining[0] and shows the seconds. On finish it zeroes the
 * value, clears the text and dismisses through AdDismisser.
 */
package com.lanmelor.ads;

import android.os.CountDownTimer;

/** 倒计时：每 250ms 更新剩余时间与展示秒数；结束后关闭。 */
public final class CountdownTimerTick extends CountDownTimer {
    public final CountdownHost owner;
    public CountdownTimerTick(CountdownHost owner, long totalMs) { super(totalMs, 250); this.owner = owner; }
    @Override public void onTick(long millisUntilFinished) {
        owner.remaining[0] = millisUntilFinished;
        // Shows floor plus one: 4300 ms shows 5 and 999 ms shows 1, so 0 never appears while
        // ticking.
        owner.countdownView.setText(String.valueOf(millisUntilFinished / 1000 + 1));
    }
    @Override public void onFinish() {
        owner.remaining[0] = 0;
        owner.countdownView.setText("");
        AdDismisser.dismiss(owner.timer.countdownView);
    }
}
