/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads;

/** A native ad's video, if it has one. */
public class VideoOperator {

    /** Hears the video's play; every callback is optional. */
    public abstract static class VideoLifecycleListener {
        public void onVideoStart() {
        }

        public void onVideoEnd() {
        }
    }

    private final boolean hasVideo;
    private VideoLifecycleListener listener;

    public VideoOperator(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    public void setVideoLifecycleListener(VideoLifecycleListener listener) {
        this.listener = listener;
    }
}
