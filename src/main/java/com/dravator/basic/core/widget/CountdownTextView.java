package com.dravator.basic.core.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dravator.basic.core.utils.DateUtils2;

/**
 * A text view that counts down, once a second, to a start time: the listener gets the seconds
 * left and the seconds counted in all on each tick, and is told when the time is reached.
 */
public class CountdownTextView extends AppCompatTextView {

    public interface CountdownListener {
        void onTick(long current, long total);

        void onFinish();
    }

    private long startTime;
    private CountdownListener countdownListener;
    private CountDownTimer timer;

    public CountdownTextView(Context context) {
        super(context);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownTextView setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public CountdownTextView setCountdownListener(CountdownListener listener) {
        this.countdownListener = listener;
        return this;
    }

    /** Starts counting, in place of any count this view was running. */
    public void start() {
        cancel();
        final long total = Math.max(DateUtils2.getCountdownSeconds(startTime), 0);
        timer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (countdownListener != null) {
                    countdownListener.onTick((millisUntilFinished + 999) / 1000, total);
                }
            }

            @Override
            public void onFinish() {
                if (countdownListener != null) {
                    countdownListener.onFinish();
                }
            }
        }.start();
    }

    private void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancel();
    }
}
