package com.dravator.basic.main.utils;

/**
 * Widths of channel names in full-width characters: a Chinese (or other full-width) character
 * counts 1, any other character 0.5.
 */
public final class TextWidthUtils {

    /** Names wider than this take the short form in the icon tab bar. */
    private static final float LONG_TEXT_WIDTH = 3f;
    private static final float ABBREVIATED_WIDTH = 4f;

    private TextWidthUtils() {
    }

    public static float getTextWidth(String text) {
        float width = 0;
        if (text == null) {
            return width;
        }
        for (int i = 0; i < text.length(); i++) {
            width += charWidth(text.charAt(i));
        }
        return width;
    }

    public static boolean isLongText(String text) {
        return getTextWidth(text) > LONG_TEXT_WIDTH;
    }

    /** The leading characters that fit in four full-width characters. */
    public static String abbreviate(String text) {
        if (text == null) {
            return null;
        }
        float width = 0;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            width += charWidth(c);
            if (width > ABBREVIATED_WIDTH) {
                break;
            }
            builder.append(c);
        }
        return builder.toString();
    }

    private static float charWidth(char c) {
        return c < 0x2E80 ? 0.5f : 1f;
    }
}
