package com.dravator.xinhuasdk.widget.safekeyboard;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Brings up the app's keyboard for the field that is touched, in place of the system input method.
 */
public class SafeKeyboardTouchListener implements View.OnTouchListener {

    private final SafeKeyboard keyboard;

    /** keyboardType: the kind of keys that the caller asks for; this keyboard has one kind. */
    public SafeKeyboardTouchListener(SafeKeyboard keyboard, int keyboardType) {
        this.keyboard = keyboard;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            keyboard.bindEditText((EditText) v);
            InputMethodManager input = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (input != null) {
                input.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            keyboard.show();
        }
        return false;
    }
}
