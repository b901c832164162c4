package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

/**
 * The player of a vertical video page whose own controls (play icons, seek bar) sit outside the
 * player: the page hears each touch on the player and when the player hides its controls, and
 * the play progress.
 */
public class XYVerticalVideoPlayer extends XYVideoPlayer {

    public interface TouchCallBack {
        void onTouch(MotionEvent event);

        void onHide();
    }

    private TouchCallBack touchCallBack;

    public XYVerticalVideoPlayer(Context context) {
        super(context);
    }

    public XYVerticalVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchCallBack(TouchCallBack touchCallBack) {
        this.touchCallBack = touchCallBack;
    }

    public void setVideoProgressListener(GSYVideoProgressListener listener) {
        setGSYVideoProgressListener(listener);
    }

    /** Sets the player back to its default settings, before a page sets its own. */
    public void initPlayer() {
        applyDefaultSettings();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchCallBack != null) {
            touchCallBack.onTouch(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        if (touchCallBack != null) {
            touchCallBack.onHide();
        }
    }
}
