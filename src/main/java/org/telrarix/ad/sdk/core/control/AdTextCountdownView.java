package org.telrarix.ad.sdk.core.control;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A text countdown with a skip button ("跳过广告 %ds"), one tick a second. */
public class AdTextCountdownView extends FrameLayout {

    public interface OnCountdownFinishListener {
        void onFinish();
    }

    private final TextView skipText;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int duration;
    private int remaining;
    private String format = "%ds";
    private OnCountdownFinishListener finishListener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            update();
            if (remaining <= 0) {
                if (finishListener != null) {
                    finishListener.onFinish();
                }
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public AdTextCountdownView(Context context) {
        this(context, null);
    }

    public AdTextCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        skipText = new TextView(context);
        skipText.setGravity(Gravity.CENTER);
        skipText.setPadding(24, 8, 24, 8);
        addView(skipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public void setDuration(int seconds) {
        duration = seconds;
        remaining = seconds;
        update();
    }

    public void setSkipTextFormat(String format) {
        this.format = format;
        update();
    }

    public void setSkipTextColor(int color) {
        skipText.setTextColor(color);
    }

    public void setSkipTextSize(int sp) {
        skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setSkipBackgroundWithStroke(int fillColor, int strokeColor, int radiusDp, int strokeDp) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(fillColor);
        background.setCornerRadius(radiusDp * density);
        background.setStroke((int) (strokeDp * density), strokeColor);
        skipText.setBackground(background);
    }

    public void setOnAdClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setOnSkipClickListener(OnClickListener listener) {
        skipText.setOnClickListener(listener);
    }

    public void setOnCountdownFinishListener(OnCountdownFinishListener listener) {
        finishListener = listener;
    }

    public void start() {
        handler.removeCallbacks(tick);
        remaining = duration;
        update();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void update() {
        skipText.setText(String.format(format, Math.max(remaining, 0)));
    }
}
