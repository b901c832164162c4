// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): full screen. The full-screen player is a copy of this player laid
// over the activity's content; leaving full screen removes it.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.lang.reflect.Constructor;

public abstract class GSYBaseVideoPlayer extends GSYVideoControlView {

    protected boolean mActionBar;
    protected boolean mStatusBar;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /** The id of the full-screen player view: the app's id resource full_id. */
    public int getFullId() {
        return getResources().getIdentifier("full_id", "id", getContext().getPackageName());
    }

    /** Opens this player in full screen over the activity's content and returns the full-screen player. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mActionBar = actionBar;
        mStatusBar = statusBar;
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View old = content.findViewById(getFullId());
        if (old != null) {
            content.removeView(old);
        }
        try {
            Constructor<? extends GSYBaseVideoPlayer> constructor = getClass().getConstructor(Context.class);
            GSYBaseVideoPlayer full = constructor.newInstance(activity);
            full.setId(getFullId());
            full.setIfCurrentIsFullscreen(true);
            cloneParams(this, full);
            content.addView(full, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (isCurrentMediaListener()) {
                getGSYVideoManager().setLastListener(this);
                getGSYVideoManager().setListener(full);
            }
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onEnterFullscreen(mOriginUrl, mTitle, full);
            }
            return full;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Copies the play parameters of one player to another. */
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mOriginUrl = from.mOriginUrl;
        to.mTitle = from.mTitle;
        to.mCache = from.mCache;
        to.mCachePath = from.mCachePath;
        to.mMapHeadData = from.mMapHeadData;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mLooping = from.mLooping;
        to.mSpeed = from.mSpeed;
        to.mHadPlay = from.mHadPlay;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mCurrentState = from.mCurrentState;
        to.setStateAndUi(from.mCurrentState);
    }

    /** Leaves full screen: the full-screen player is removed and this player listens again. */
    @Override
    public void onBackFullscreen() {
        Activity activity = CommonUtil.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(Window.ID_ANDROID_CONTENT);
        View full = content.findViewById(getFullId());
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (full instanceof GSYVideoPlayer) {
            GSYVideoPlayer fullPlayer = (GSYVideoPlayer) full;
            GSYBaseVideoPlayer small = manager.lastListener() instanceof GSYBaseVideoPlayer
                    ? (GSYBaseVideoPlayer) manager.lastListener() : this;
            resolveNormalVideoShow(full, content, fullPlayer);
            if (mVideoAllCallBack != null) {
                mVideoAllCallBack.onQuitFullscreen(mOriginUrl, mTitle, small);
            }
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (oldF != null && oldF.getParent() != null) {
            ((ViewGroup) oldF.getParent()).removeView(oldF);
        }
        GSYVideoViewBridge manager = getGSYVideoManager();
        if (manager.lastListener() != null) {
            GSYBaseVideoPlayer small = (GSYBaseVideoPlayer) manager.lastListener();
            if (gsyVideoPlayer != null && gsyVideoPlayer != small) {
                cloneParams(gsyVideoPlayer, small);
            }
            manager.setListener(small);
            manager.setLastListener(null);
        }
        setIfCurrentIsFullscreen(false);
    }
}
