package com.dravator.basic.common.utils;

import android.content.Context;

/**
 * The channel bar's settings: whether the selected channel is marked by its text alone (the
 * setting's "text indicator" switch), off until the user turns it on; and what a channel's or
 * card's title says of it.
 */
public class ChannelTextUtils {

    private static final String TEXT_INDICATOR = "TEXT_INDICATOR";

    public static boolean isTextIndicatorOn(Context context) {
        return SpUtils.getBoolean(context, TEXT_INDICATOR);
    }

    public static void setTextIndicatorOn(Context context, boolean on) {
        SpUtils.putBoolean(context, TEXT_INDICATOR, on);
    }

    /** Whether a channel is the AI channel, which the channel bar shows as an icon. */
    public static boolean isAiChannelName(String name) {
        return name != null && name.trim().toUpperCase().startsWith("AI");
    }

    /** Whether a title names a video ("视频"). */
    public static boolean isVideoTitle(String title) {
        return title != null && title.contains("视频");
    }
}
