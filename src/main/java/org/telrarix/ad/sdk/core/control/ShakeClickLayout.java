/*
 * Inflates the shake-click content and rocks its one image back and forth in a loop while the
 * layout is attached to a window. The constructor, attach and size changes all post start
 * requests. startShakeAnimation ignores a request until the image has a size, and also while a
 * loop is already running. Each pass ends by scheduling a delayed restart, and detaching clears
 * the shared isAnimating flag, which ends the loop.
 */
package org.telrarix.ad.sdk.core.control;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elrinor.dynamic.sdk.R;

public class ShakeClickLayout extends RelativeLayout {

    private ImageView ivShakeD;

    public ShakeClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent(context);
        // Posted so it runs after the image is laid out; called directly here, its size would
        // still be zero and the first guard would return.
        post(this::startShakeAnimation);
    }

    private void inflateContent(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.control_shake_click, this, true);

        ivShakeD = findViewById(R.id.iv_mg_splash_d);
    }

    private ObjectAnimator shakeAnimator;
    private boolean isAnimating;
    private static final int SHAKE_DURATION = 900;
    private static final int PAUSE_DURATION = 1200;
    private static final float SHAKE_ANGLE = 15f;
    private static final float SHAKE_ANGLE_TWICE = 10f;

    private void startShakeAnimation() {
        // With a zero size the pivot below would be wrong, so nothing starts here; a later size
        // change or attach tries again. A running loop is not started twice.
        if (isAnimating || ivShakeD == null || ivShakeD.getWidth() == 0 || ivShakeD.getHeight() == 0) {
            return;
        }

        // Pivot at bottom centre, so the image swings about its base.
        ivShakeD.setPivotX(ivShakeD.getWidth() / 2f);
        ivShakeD.setPivotY(ivShakeD.getHeight());

        isAnimating = true;

        // Seven keyframes across 900 ms with a linear interpolator give six 150 ms steps: to -15,
        // to +15, back to 0, then -10, +10 and rest at 0 degrees.
        shakeAnimator = ObjectAnimator.ofFloat(ivShakeD, "rotation", 0f, -SHAKE_ANGLE, SHAKE_ANGLE, 0f, -SHAKE_ANGLE_TWICE,  SHAKE_ANGLE_TWICE, 0f);
        shakeAnimator.setDuration(SHAKE_DURATION);
        shakeAnimator.setInterpolator(new LinearInterpolator());

        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Together with the check inside the delayed task, this waits 1200 ms between 900
                // ms passes, a 2100 ms cycle.
                if (isAnimating) {
                    ivShakeD.postDelayed(() -> {
                        if (isAnimating && shakeAnimator != null) {
                            shakeAnimator.start();
                        }
                    }, PAUSE_DURATION);
                }
            }
        });

        shakeAnimator.start();
    }

    private void stopAnimation() {
        // Cleared before cancel, because cancel reaches onAnimationEnd and no restart may be
        // scheduled there; a restart still pending then sees the flag false or the animator null
        // and does nothing.
        isAnimating = false;
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
        if (ivShakeD != null) {
            ivShakeD.removeCallbacks(null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(this::startShakeAnimation);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            post(this::startShakeAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
