package ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;

/** The moving hints of the ad views: a loading spinner, a shaking phone, a pulsing button, the reward pop. */
public final class AnimationUtil2 {

    private AnimationUtil2() {
    }

    public static void startRotate(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        start(view, rotate);
    }

    public static void startShake(View view) {
        RotateAnimation shake = new RotateAnimation(-15f, 15f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shake.setDuration(1000);
        shake.setInterpolator(new CycleInterpolator(2));
        shake.setRepeatCount(Animation.INFINITE);
        start(view, shake);
    }

    public static void startScale(View view) {
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(600);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        start(view, scale);
    }

    /** Shows the reward icon and its glow, each growing from nothing once. */
    public static void playRewardAnimation(View icon, View glow) {
        for (View view : new View[]{icon, glow}) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                ScaleAnimation grow = new ScaleAnimation(0f, 1f, 0f, 1f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                grow.setDuration(500);
                start(view, grow);
            }
        }
    }

    private static void start(View view, Animation animation) {
        if (view != null) {
            view.startAnimation(animation);
        }
    }
}
