/* Stand-in for the Adgain SDK's video player view, a renderer that is not rebuilt here: it shows the
   cover picture and keeps the source, the mute state and the listener; it plays nothing, so it
   reports no playback. */
package com.qualavan;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class VideoPlayerView extends FrameLayout implements AdContentView.SoundController {
    private final ImageView coverView;
    private String videoUrl;
    private String title;
    private boolean autoPlay;
    private boolean muted;
    private VideoPlaybackListener playbackListener;

    public VideoPlayerView(Context context) {
        super(context);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void configure(boolean showCover, boolean playable) {
        coverView.setVisibility(showCover ? VISIBLE : GONE);
    }

    public ImageView getCoverView() {
        return coverView;
    }

    public void setVideoSource(String videoUrl, String title) {
        this.videoUrl = videoUrl;
        this.title = title;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlaybackListener(VideoPlaybackListener listener) {
        this.playbackListener = listener;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public long getDuration() {
        return 0;
    }

    public long getPosition() {
        return 0;
    }
}
