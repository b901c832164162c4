package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

/**
 * A player whose play can pass to another player of the same video (the list's player and the
 * detail screen's) without starting over: the shared player keeps playing, and the player that
 * takes over listens to it. The source that the new player plays is set with setSwitchUrl,
 * setSwitchCache and setSwitchTitle.
 */
public class SwitchVideo extends XYVideoPlayer {

    private String switchUrl;
    private boolean switchCache;
    private String switchTitle;

    public SwitchVideo(Context context) {
        super(context);
    }

    public SwitchVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwitchUrl(String switchUrl) {
        this.switchUrl = switchUrl;
    }

    public void setSwitchCache(boolean switchCache) {
        this.switchCache = switchCache;
    }

    public void setSwitchTitle(String switchTitle) {
        this.switchTitle = switchTitle;
    }

    /** A copy of this player's source and play state, for the player that takes the play over. */
    public SwitchVideo saveState() {
        SwitchVideo copy = new SwitchVideo(getContext());
        copyState(this, copy);
        return copy;
    }

    /** Takes the source and play state of the saved player (nothing when there is none). */
    public void cloneState(SwitchVideo saved) {
        if (saved != null) {
            copyState(saved, this);
        }
    }

    private static void copyState(SwitchVideo from, SwitchVideo to) {
        to.switchUrl = from.switchUrl;
        to.switchCache = from.switchCache;
        to.switchTitle = from.switchTitle;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mCurrentState = from.mCurrentState;
        to.mHadPlay = from.mHadPlay;
        to.mHadPrepared = from.mHadPrepared;
    }

    /**
     * Plays the switch source: when the shared player is already playing it, this player takes it
     * over where it is; else the source starts.
     */
    public void startSwitchPlay() {
        mOriginUrl = switchUrl;
        mUrl = switchUrl;
        mCache = switchCache;
        mTitle = switchTitle;
        GSYMediaPlayerListener current = getGSYVideoManager().listener();
        if (getGSYVideoManager().isPlaying() && current instanceof GSYVideoView
                && TextUtils.equals(((GSYVideoView) current).getUrl(), switchUrl)) {
            getGSYVideoManager().setListener(this);
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else {
            startPlayLogic();
        }
    }

    /** Back from the player that had taken the play over: this player listens to it again. */
    public void restoreFromSwitch() {
        getGSYVideoManager().setListener(this);
        setStateAndUi(mCurrentState);
    }
}
