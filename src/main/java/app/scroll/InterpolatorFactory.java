/*
 * Maps integer codes 1 to 9 to stock Android interpolators and falls back to a quintic ease-out
 * curve for any other code, giving pager scrollers a selectable timing curve. Each call builds a
 * new interpolator instance, and the fallback is a lambda over the static easeOutQuint.
 */
package app.scroll;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

public class InterpolatorFactory {
    /**
     * 按编号实例化对应的Interpolator实现类，未知编号返回easeOutQuint效果
     */
    public static Interpolator createInterpolator(int tag) {
        switch (tag) {
            case 1:
                return new LinearInterpolator();
            case 2:
                return new DecelerateInterpolator();
            case 3:
                return new AccelerateInterpolator();
            case 4:
                return new AccelerateDecelerateInterpolator();
            case 5:
                return new AnticipateInterpolator();
            case 6:
                return new AnticipateOvershootInterpolator();
            case 7:
                return new BounceInterpolator();
            case 8:
                // One cycle gives sin(2π·input), which is back at 0 when input reaches 1.
                return new CycleInterpolator(1.0f);
            case 9:
                return new OvershootInterpolator();
            default:
                // Zero, negative codes and codes above 9 all land here.
                return input -> easeOutQuint(input);
        }
    }

    /**
     * 默认的缓出效果函数
     */
    public static float easeOutQuint(float input) {
        // Shifts input from 0..1 to -1..0, so 1 + t^5 runs from 0 to 1, steep at first and flat
        // near the end; for example, input 0.5 gives t = -0.5 and 1 - 0.03125 = 0.96875.
        input -= 1.0f;
        return 1.0f + input * input * input * input * input;
    }
}
