package org.telrarix.ad.sdk.core.control;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The "tap for details" button of a splash; it can pulse to draw the eye. */
public class BtnClickLayout extends FrameLayout {

    private ObjectAnimator pulse;

    public BtnClickLayout(Context context) {
        super(context);
    }

    public BtnClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableHintAnimation() {
        if (pulse != null) {
            pulse.cancel();
        }
        pulse = ObjectAnimator.ofFloat(this, SCALE_X, 1f, 1.06f);
        pulse.setDuration(600);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.addUpdateListener(animation -> setScaleY((Float) animation.getAnimatedValue()));
        pulse.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (pulse != null && !pulse.isStarted()) {
            pulse.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (pulse != null) {
            pulse.cancel();
        }
        super.onDetachedFromWindow();
    }
}
