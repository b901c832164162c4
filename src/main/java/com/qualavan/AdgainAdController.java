/*
 * Defines the calls an ad controller offers to load, show, hide and destroy an ad unit, and to
 * hold a playback listener.
 */
package com.qualavan;

import com.qualavan.base.models.AdgainAdUnit;

public interface AdgainAdController {
    void load(AdgainAdUnit ad);
    void show();
    void hide();
    void destroy();
    void setListener(VideoPlaybackListener listener);
    VideoPlaybackListener getListener();

}
