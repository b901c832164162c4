package com.eldero.android.widget.audioRecoder;

/** Names for recorded and copied media files. */
public class AudioTimeUtils {

    /** The current time in milliseconds, as text. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
