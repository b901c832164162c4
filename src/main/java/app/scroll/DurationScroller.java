/*
 * A Scroller that makes every scroll it starts take one set duration, 1000 ms unless setDuration
 * changes it. Both startScroll overloads pass the duration field instead of a default or a
 * caller's value.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
    public int duration = 1000;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The duration argument is ignored, so a caller that asks for a distance-based time still
        // gets the fixed duration.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }
}
