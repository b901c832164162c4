package com.eldero.android.utilslibrary;

/** Text checks of the JS SDK. */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /** Null, empty, or whitespace only. */
    public static boolean isSpace(String text) {
        return text == null || text.trim().isEmpty();
    }
}
