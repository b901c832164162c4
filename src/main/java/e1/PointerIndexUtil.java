package e1;

import android.view.MotionEvent;

/** The pointer a multi-touch action (ACTION_POINTER_DOWN / _UP) is about. */
public class PointerIndexUtil {

    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
