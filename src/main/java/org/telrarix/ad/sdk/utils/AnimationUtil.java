package org.telrarix.ad.sdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;

import org.telrarix.ad.sdk.callback.VoidCallback;

public final class AnimationUtil {
    private AnimationUtil() {
    }

    /** Drops the view in with a bounce, then runs onEnd. */
    public static void playRubberBallAnimation(View view, VoidCallback onEnd) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.getHeight(), 0f);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(800);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.exec();
                }
            }
        });
        animator.start();
    }

    /** Turns the view round and round. */
    public static void playInfiniteRotateAnimation(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, 0f, 360f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!animator.isStarted()) {
                    animator.start();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                animator.cancel();
            }
        });
        // A view already gone from its window starts nothing; attaching starts it.
        if (view.isAttachedToWindow()) {
            animator.start();
        }
    }
}
