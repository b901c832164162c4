package com.dravator.basic.core.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * An input filter that drops typed special characters (punctuation and symbols other than letters,
 * digits and the underscore) and keeps the rest of the typed text.
 */
public class SpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean special = !Character.isLetterOrDigit(c) && c != '_';
            if (special && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!special && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
