package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;

import app.player.VideoManager;

/**
 * The video player of a video advert in a news list: the list's video player under the advert's
 * own view name. A detail page's advert plays through a manager of its own (setVideoManager) and
 * may go on playing when another player takes the audio (setIgnoreAudioLoss).
 */
public class AdvertVideoPlayer extends XYVideoPlayer {

    private VideoManager videoManager;
    private boolean ignoreAudioLoss;

    public AdvertVideoPlayer(Context context) {
        super(context);
    }

    public AdvertVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    public void setIgnoreAudioLoss(boolean ignoreAudioLoss) {
        this.ignoreAudioLoss = ignoreAudioLoss;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        if (videoManager != null) {
            videoManager.initContext(getContext().getApplicationContext());
            return videoManager;
        }
        return super.getGSYVideoManager();
    }

    @Override
    public void onLossAudio() {
        if (!ignoreAudioLoss) {
            super.onLossAudio();
        }
    }
}
