package com.dravator.basic.core.utils.videoplayback;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravator.basic.common.utils.AppContextProvider;

/**
 * Where the playback of each programme stopped (its position in milliseconds, by programme id), kept
 * on the device so that playing it again continues from there.
 */
public class VideoPlaybackProgressManager {

    private static final String PREFS = "video_playback_progress";
    private static final VideoPlaybackProgressManager INSTANCE = new VideoPlaybackProgressManager();

    public static VideoPlaybackProgressManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveProgress(String id, long position) {
        prefs().edit().putLong(id, position).apply();
    }

    /** The saved position, or 0 when none was saved. */
    public long loadProgress(String id) {
        return prefs().getLong(id, 0);
    }

    public void removeProgress(String id) {
        prefs().edit().remove(id).apply();
    }
}
