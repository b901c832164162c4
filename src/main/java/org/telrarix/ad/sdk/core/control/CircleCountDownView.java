package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/** A round countdown: a ring that empties, with the seconds left in the middle. */
public class CircleCountDownView extends View {

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int total;
    private int remaining;
    private OnCountDownFinishListener finishListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            invalidate();
            if (remaining <= 0) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        ring.setColor(Color.WHITE);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(32);
    }

    public void setCountdownTime(int seconds) {
        total = seconds;
        remaining = seconds;
        invalidate();
    }

    public void setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        finishListener = listener;
    }

    public void startCountDown() {
        handler.removeCallbacks(tick);
        remaining = total;
        handler.postDelayed(tick, 1000);
    }

    public void stopCountDown() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ring.getStrokeWidth();
        RectF bounds = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        float sweep = total > 0 ? 360f * remaining / total : 0f;
        canvas.drawArc(bounds, -90, sweep, false, ring);
        canvas.drawText(String.valueOf(Math.max(remaining, 0)), getWidth() / 2f,
                getHeight() / 2f - (text.ascent() + text.descent()) / 2f, text);
    }
}
