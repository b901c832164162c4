package com.qualavan;

import com.qualavan.api.AdError;

/**
 * Playback events of an ad's video player.
 */
public interface VideoPlaybackListener {
    void onVideoLoad();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();

    void onVideoRestart();

    void onVideoError(AdError error);

    void onProgressUpdate(long position, long duration);
}
