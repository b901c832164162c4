package f1;

import android.view.MotionEvent;

/** Turns touch events into drags, flings and pinches for an OnGestureListener. */
public interface GestureDetector2 {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
