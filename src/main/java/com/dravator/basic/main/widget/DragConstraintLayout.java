/*
 * ConstraintLayout that takes a gesture from its children once the gesture moves farther
 * vertically than horizontally and beyond the system touch slop. After that, events go to this
 * layout's own onTouchEvent.
 */
package com.dravator.basic.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;

public class DragConstraintLayout extends ConstraintLayout {

    public float downX;
    public float downY;
    public int touchSlop;

    public DragConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final float currentX = event.getX();
        final float currentY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = currentX;
                downY = currentY;
                break;

            case MotionEvent.ACTION_MOVE:
                final float deltaX = Math.abs(currentX - downX);
                final float deltaY = Math.abs(currentY - downY);

                // Example with a 24 px slop: moving 30 down and 10 across intercepts; 20 down
                // stays with the child.
                return deltaY > deltaX && deltaY > touchSlop;
        }

        return false;
    }
}
