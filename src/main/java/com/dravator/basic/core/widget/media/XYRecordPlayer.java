/*
 * Plays short voice recordings as a bubble whose width grows with the clip length and whose play
 * icon is a frame animation. Every instance registers on EventBus for String events: starting
 * playback posts this player's URL, and each registered player, including this one, stores it in
 * playingUrl. A tap on the player whose sourceUrl matches playingUrl pauses it and clears the
 * record, so the same bubble toggles between play and pause. Pausing this way and auto-completion
 * both clear playingUrl so the next tap plays again.
 */
package com.dravator.basic.core.widget.media;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.dravator.basic.common.utils.DensityUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConfig.AppThemeInstance;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音播放器
 */

public class XYRecordPlayer extends StandardGSYVideoPlayer {

    public TextView durationText;
    public ImageView playIcon;
    public int screenWidth;

    public AnimationDrawable playAnimation;
    public LinearLayout parentLayout;
    /**
     * The last URL received over EventBus; an empty string after a pause from startPlayLogic or
     * after completion.
     */
    public String playingUrl;
    /**
     * Set in setUp and compared with playingUrl to decide between play and pause.
     */
    public String sourceUrl;

    public XYRecordPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paired with unregister(this) in onDetachedFromWindow and release.
        EventBus.getDefault().register(this);
    }

    public XYRecordPlayer(Context context) {
        super(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        initViews();
    }

    private void initViews() {

        // Pixel width of the display, read once, that the bubble width is scaled from.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        durationText = (TextView) findViewById(R.id.tv_record_duration);
        playIcon = (ImageView) findViewById(R.id.iv_record_play);
        parentLayout = (LinearLayout) findViewById(R.id.ll_record_parent);
        durationText.setText("0\"");
        // Theme index 0 uses the default animation, and any other index uses the red one.
        if (AppThemeInstance.getInstance().getThemeColorIndex() == 0) {
            playIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.anim_record_play));
        } else {
            playIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.anim_record_play_red));
        }
        // The background set above must be an AnimationDrawable for this cast.
        playAnimation = (AnimationDrawable) playIcon.getBackground();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_record;
    }

    public TextView getCurrent() {
        return mCurrentTimeTextView;
    }

    public TextView getTotal() {
        return mTotalTimeTextView;
    }

    public SeekBar getProgress() {
        return mProgressBar;
    }

    public void setData(int duration) {
        // The width reserved by the formula in applyDuration defaults to 45dp.
        applyDuration(DensityUtils2.dp2px(45), duration);
    }

    public void applyDurationDp(int duration, int minWidth) {
        // minWidth is given in dp and converted to pixels first.
        int dp2px = DensityUtils2.dp2px(minWidth);
        applyDuration(dp2px, duration);
    }

    public final void applyDuration(int dp2px, int duration) {
        durationText.setText(String.format("%s%s", String.valueOf(duration), "\""));
        ViewGroup.LayoutParams layoutParams = parentLayout.getLayoutParams();
        // Between 4 and 119 seconds the width grows linearly: screenWidth 1080, dp2px 135,
        // duration 60 gives 216 + 729*60/120 = 216 + 364 = 580. Up to 3 seconds stays at a fifth
        // of the screen, and 120 or more is the full width less 50dp.
        if (duration > 3 && duration < 120) {
            layoutParams.width = screenWidth / 5 + (screenWidth * 4 / 5 - dp2px) * duration / 120;
        } else if (duration >= 120) {
            layoutParams.width = screenWidth - DensityUtils2.dp2px(50);
        } else {
            layoutParams.width = screenWidth / 5;
        }
        // The height is always 40dp.
        layoutParams.height = DensityUtils2.dp2px(40);
        parentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        sourceUrl = url;
        return super.setUp(url, cacheWithPlay, title);
    }

    @Override
    public void setVideoAllCallBack(VideoAllCallBack listener) {
        super.setVideoAllCallBack(listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUrl(String url) {
        // Records the URL most recently passed through EventBus, which startPlayLogic compares against.
        if (!TextUtils.equals(playingUrl, url)) {
            playingUrl = url;
        }
    }

    @Override
    public void startPlayLogic() {
        // Tapping the player whose URL is the one recorded pauses it and clears the record. Any
        // other URL is passed to EventBus before playback starts.
        if (TextUtils.equals(sourceUrl, playingUrl)) {
            // Clearing the record makes the next tap play again.
            onVideoPause();
            playingUrl = "";
        } else {
            // Every registered player, this one included, receives the URL, so a second tap here
            // pauses while other players now hold a URL that is not their own.
            EventBus.getDefault().post(sourceUrl);
            super.startPlayLogic();
        }
    }

    @Override
    public void updateStartImage() {
        if (playAnimation != null) {
            // The icon animates only while playing; any other state resets it to its first frame
            // and stops it.
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                playAnimation.start();
            } else {
                playAnimation.selectDrawable(0);
                playAnimation.stop();
            }
        }
    }

    @Override
    public void hideAllWidget() {
        super.hideAllWidget();
        // The bottom bar and start button stay visible even when the base class hides its widgets.
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when a detached view is re-attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters only if registered, so a detach after release does nothing more.
        if (EventBus.getDefault().isRegistered((this))) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // After a clip finishes, the next tap plays it again instead of pausing.
        playingUrl = "";
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }
}
