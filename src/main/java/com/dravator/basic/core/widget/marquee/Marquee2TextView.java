package com.dravator.basic.core.widget.marquee;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line title that scrolls sideways once it is started (startMarquee), when it is wider than
 * the view. Scroll mode 101 (the default) scrolls the text through once and reports the end;
 * mode 100 scrolls it again and again. A text that fits does not scroll: the listener hears
 * onMarqueeRestart at once, so that a flipper of titles can move on.
 */
public class Marquee2TextView extends AppCompatTextView {

    public static final int SCROLL_REPEAT = 100;
    public static final int SCROLL_ONCE = 101;

    /** The scroll speed, in dp a second. */
    private static final float SPEED_DP = 40f;

    public interface OnMarqueeListener {
        default void onMarqueeStart() {
        }

        /** The text has scrolled through once (mode 101). */
        default void onMarqueeEnd() {
        }

        /** The text fits the view: there is nothing to scroll. */
        default void onMarqueeRestart() {
        }
    }

    private int scrollMode = SCROLL_ONCE;
    private OnMarqueeListener onMarqueeListener;
    private ValueAnimator animator;
    private final Runnable marqueeRunner = this::runMarquee;

    public Marquee2TextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public Marquee2TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }

    public void setOnMarqueeListener(OnMarqueeListener onMarqueeListener) {
        this.onMarqueeListener = onMarqueeListener;
    }

    /** Starts scrolling once the view is laid out; a scroll in progress starts over. */
    public void startMarquee() {
        stopMarquee();
        post(marqueeRunner);
    }

    public void stopMarquee() {
        removeCallbacks(marqueeRunner);
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        scrollTo(0, 0);
    }

    /** Holds the scroll where it is; resumeMarquee goes on from there. */
    public void pauseMarquee() {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resumeMarquee() {
        if (animator != null) {
            animator.resume();
        }
    }

    private void runMarquee() {
        int visible = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int distance = (int) Math.ceil(getPaint().measureText(getText().toString())) - visible;
        if (visible <= 0 || distance <= 0) {
            if (onMarqueeListener != null) {
                onMarqueeListener.onMarqueeRestart();
            }
            return;
        }
        float speed = SPEED_DP * getResources().getDisplayMetrics().density;
        animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration((long) (distance / speed * 1000));
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(scrollMode == SCROLL_REPEAT ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(a -> scrollTo((int) a.getAnimatedValue(), 0));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (onMarqueeListener != null) {
                    onMarqueeListener.onMarqueeStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onMarqueeListener != null) {
                    onMarqueeListener.onMarqueeEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }
}
