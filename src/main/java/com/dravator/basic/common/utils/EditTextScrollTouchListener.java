package com.dravator.basic.common.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line text field inside a scrolling page scroll its own text: while the finger is on
 * a field that can scroll, the page is asked not to take the touch.
 */
public class EditTextScrollTouchListener implements View.OnTouchListener {

    private final EditText editText;

    public EditTextScrollTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean canScroll = editText.canScrollVertically(1) || editText.canScrollVertically(-1);
        if (canScroll) {
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return false;
    }
}
