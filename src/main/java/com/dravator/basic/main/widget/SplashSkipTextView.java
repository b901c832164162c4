/*
 * Text view that counts down, shows the remaining whole seconds in one of two formats picked by
 * supportSkipAd, and reports the end through OnCountDownFinishListener. startCountDown runs a
 * CountDownTimer that ticks every 200 ms and stores the milliseconds left in remainingTime. This
 * lets cancelCountDown stop the timer and resumeCountDown restart from the same point. A click
 * during counting resets the countdown before calling the listener given to setOnClickListener,
 * and detaching from the window also resets it.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class SplashSkipTextView extends AppCompatTextView {
    /**
     * Default length in milliseconds, used by startCountDown() without an argument.
     */
    public long countdownDuration = 5000;
    public CountDownTimer countDownTimer;
    public OnClickListener clickListener;
    public OnCountDownFinishListener onCountDownFinishListenerField;
    public long remainingTime = 0;

    public String finishedText = " 跳过 0 s ";
    public String countingFormat = " 跳过 %d s ";
    public String finishedTextWithoutAd = "  0 s ";
    public String countingFormatWithoutAd = "  %d s ";
    public boolean supportSkipAd = true;
    public boolean counting = false;

    public SplashSkipTextView(@NonNull Context context) {
        this(context, null);
    }

    public SplashSkipTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashSkipTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting here cancels the timer, so the finish listener is not called after a
                // click.
                if (counting) {
                    resetCountDown();
                }
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    public void cancelCountDown() {
        // Keeps remainingTime, so resumeCountDown can continue from where the timer stopped.
        if (!counting) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            counting = false;
        }
    }

    public void resumeCountDown() {
        // Does nothing after reset or finish, because both set remainingTime to 0.
        if (!counting && remainingTime > 0) {
            startCountDown(remainingTime);
        }
    }

    public void startCountDown() {
        startCountDown(countdownDuration);
    }

    public final void startCountDown(long duration) {
        // Cancels any running timer first, so two timers never update the text at once.
        if (counting) {
            resetCountDown();
        }
        counting = true;
        remainingTime = duration;
        countDownTimer = new CountDownTimer(duration, 200) {
            @Override
            public void onFinish() {
                setText(supportSkipAd ? finishedText : finishedTextWithoutAd);
                counting = false;
                remainingTime = 0;
                if (onCountDownFinishListenerField != null) {
                    onCountDownFinishListenerField.onFinish2();
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                remainingTime = millisUntilFinished;
                // Integer division drops the fraction: 4800 ms shows 4, and anything under 1000 ms
                // shows 0.
                long timeToShow = millisUntilFinished / 1000;
                // The format is read on each tick, so changing supportSkipAd or countingFormat
                // takes effect on the next tick.
                setText(String.format(Locale.getDefault(), supportSkipAd ? countingFormat : countingFormatWithoutAd, timeToShow));
            }
        }.start();
    }

    public void resetCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        counting = false;
        remainingTime = 0;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer so it no longer changes text or calls listeners after the view leaves
        // the window.
        resetCountDown();
    }

    public void setCountdownDuration(long countdownDuration) {
        this.countdownDuration = countdownDuration;
        // Setting a duration restarts the countdown at once, replacing any running one.
        remainingTime = countdownDuration;
        startCountDown();
    }

    /**
     * 设置计时格式，必须包含“%d”
     *
     * @param countingFormat 计时格式
     */
    public void setCountingFormat(String countingFormat) {
        this.countingFormat = countingFormat;
    }

    /**
     * 设置完成时的文字
     *
     * @param finishedText 完成文案
     */
    public void setFinishedText(String finishedText) {
        this.finishedText = finishedText;
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener onClickListener) {
        // Stored rather than passed to super, so the internal handler from init stays attached and
        // forwards to this one.
        this.clickListener = onClickListener;
    }

    public void setOnCountDownFinishListener(@Nullable OnCountDownFinishListener onCountDownFinishListener) {
        this.onCountDownFinishListenerField = onCountDownFinishListener;
    }

    public void setSupportSkipAD(boolean supportSkipAD) {
        supportSkipAd = supportSkipAD;
    }

    public interface OnCountDownFinishListener {
        void onFinish2();
    }

}
