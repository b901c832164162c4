package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The reading-reward ring of the detail pages (hidden until a reward task runs): a ring that fills
 * while the task's seconds count down, with the reward's text in the middle; when the time is up it
 * runs the finish action.
 */
public class IntegralRewardCountDownRing extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private final Runnable tick = this::onTick;
    private String text = "";
    private Runnable onFinish;
    private long totalMillis;
    private long elapsedMillis;
    private long resumedAt;
    private boolean running;

    public IntegralRewardCountDownRing(Context context) {
        this(context, null);
    }

    public IntegralRewardCountDownRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntegralRewardCountDownRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.parseColor("#E0252B"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Counts the given seconds down from the start; the finish action runs once when they are over.
     */
    public void start(int seconds, String text, Runnable onFinish) {
        removeCallbacks(tick);
        this.text = text == null ? "" : text;
        this.onFinish = onFinish;
        totalMillis = Math.max(seconds, 0) * 1000L;
        elapsedMillis = 0;
        running = false;
        resume();
    }

    public void pause() {
        if (running) {
            elapsedMillis += SystemClock.uptimeMillis() - resumedAt;
            running = false;
            removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!running && onFinish != null) {
            running = true;
            resumedAt = SystemClock.uptimeMillis();
            post(tick);
        }
    }

    /** Stops the countdown; the finish action does not run. */
    public void cancel() {
        running = false;
        onFinish = null;
        removeCallbacks(tick);
    }

    private long elapsed() {
        return elapsedMillis + (running ? SystemClock.uptimeMillis() - resumedAt : 0);
    }

    private void onTick() {
        if (!running) {
            return;
        }
        invalidate();
        if (elapsed() >= totalMillis) {
            Runnable finish = onFinish;
            cancel();
            if (finish != null) {
                finish.run();
            }
        } else {
            postDelayed(tick, 100);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(getWidth() / 12f, 2f);
        ringPaint.setStrokeWidth(stroke);
        ringBounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        float done = totalMillis == 0 ? 1f : Math.min(1f, elapsed() / (float) totalMillis);
        canvas.drawArc(ringBounds, -90, 360 * done, false, ringPaint);
        textPaint.setTextSize(getHeight() / 5f);
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }
}
