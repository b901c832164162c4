package com.dravator.xinhuasdk.widget.safekeyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An on-screen keyboard of the app's own, so that a password is not typed through the system input
 * method: letters and digits (in random order when asked), a delete key and a done key, in a panel
 * at the bottom of the window. It types into the field that it is bound to; the touch listener binds
 * it to the field that is touched.
 */
public class SafeKeyboard {

    private static final String KEYS = "1234567890qwertyuiopasdfghjklzxcvbnm";
    private static final String DELETE = "\u232B";
    private static final String DONE = "OK";

    private final Activity activity;
    private final boolean randomKeys;
    private final boolean vibrate;
    private final boolean animation;
    private final boolean dismissOnOutside;
    private final int maxLength;
    private EditText editText;
    private PopupWindow popup;

    private SafeKeyboard(Builder builder) {
        this.activity = builder.activity;
        this.randomKeys = builder.randomKeys;
        this.vibrate = builder.vibrate;
        this.animation = builder.animation;
        this.dismissOnOutside = builder.dismissOnOutside;
        this.maxLength = builder.maxLength;
        bindEditText(builder.editText);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Types into this field from now on; the system input method stays away from it. */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        if (editText != null) {
            editText.setShowSoftInputOnFocus(false);
        }
    }

    public void show() {
        if (editText == null || activity.isFinishing()) {
            return;
        }
        if (popup == null) {
            popup = new PopupWindow(createKeys(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#E0E0E0")));
            popup.setOutsideTouchable(dismissOnOutside);
            if (!animation) {
                popup.setAnimationStyle(0);
            }
        }
        if (!popup.isShowing()) {
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private View createKeys() {
        List<String> keys = new ArrayList<>();
        for (char c : KEYS.toCharArray()) {
            keys.add(String.valueOf(c));
        }
        if (randomKeys) {
            Collections.shuffle(keys);
        }
        keys.add(DELETE);
        keys.add(DONE);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(10);
        for (String key : keys) {
            Button button = new Button(activity);
            button.setText(key);
            button.setAllCaps(false);
            button.setTextColor(Color.BLACK);
            button.setBackgroundColor(Color.WHITE);
            button.setOnClickListener(v -> press(v, key));
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            params.width = 0;
            params.setMargins(2, 2, 2, 2);
            grid.addView(button, params);
        }
        return grid;
    }

    private void press(View key, String text) {
        if (vibrate) {
            key.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
        }
        if (DONE.equals(text)) {
            hide();
            return;
        }
        Editable editable = editText.getText();
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (DELETE.equals(text)) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (maxLength <= 0 || editable.length() < maxLength) {
            editable.replace(Math.min(start, end), Math.max(start, end), text);
        }
    }

    /** Builds a keyboard; the setters come in the several names that its callers use. */
    public static class Builder {
        private final Activity activity;
        private EditText editText;
        private boolean randomKeys = true;
        private boolean vibrate = true;
        private boolean animation = true;
        private boolean dismissOnOutside = true;
        private int maxLength;

        Builder(Context context) {
            this.activity = (Activity) context;
        }

        public Builder bindEditText(EditText editText) {
            this.editText = editText;
            return this;
        }

        public Builder attachEditText(EditText editText) {
            return bindEditText(editText);
        }

        public Builder setRandomKeys(boolean randomKeys) {
            this.randomKeys = randomKeys;
            return this;
        }

        public Builder setVibrate(boolean vibrate) {
            this.vibrate = vibrate;
            return this;
        }

        public Builder setVibrateEnabled(boolean vibrate) {
            return setVibrate(vibrate);
        }

        /** Key previews are not drawn by this keyboard. */
        public Builder setShowPreview(boolean showPreview) {
            return this;
        }

        public Builder showAnimation(boolean animation) {
            this.animation = animation;
            return this;
        }

        public Builder dismissOnOutside(boolean dismissOnOutside) {
            this.dismissOnOutside = dismissOnOutside;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        /** The keyboard has one kind of keys: letters and digits. */
        public Builder setKeyboardType(int keyboardType) {
            return this;
        }

        public Builder setKeyType(int keyType) {
            return setKeyboardType(keyType);
        }

        /** The keyboard has one look and one mode: letters and digits. */
        public Builder setDefaultMode(int mode) {
            return this;
        }

        public Builder setThemeType(int themeType) {
            return this;
        }

        public Builder setInputType(int inputType) {
            return this;
        }

        public SafeKeyboard build() {
            return new SafeKeyboard(this);
        }
    }
}
