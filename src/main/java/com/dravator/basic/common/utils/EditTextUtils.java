package com.dravator.basic.common.utils;

import android.widget.EditText;

/**
 * Reads what the user typed into a field.
 */
public class EditTextUtils {

    /** The field's text without surrounding blanks; "" for an empty field. */
    public static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }
}
