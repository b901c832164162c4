/*
 * Plays one video on its own screen after a shared-element transition from the caller's view, and
 * passes the still-running playback back when the screen closes. initWidget builds the player from
 * the url extra, configures switch playback and starts it. finish, if the video is playing, stores
 * the player with SwitchVideoManager, sets it as the manager's last listener and returns
 * RESULT_OK. onPause and onResume pause and resume playback only while the screen is not
 * finishing. onDestroy releases all videos unless playback was handed back, so finishCalled and
 * wasPlayingOnPause carry state across these callbacks.
 */
package com.dravator.basic.core.widget.media;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.dravator.basic.core.base.BaseViewBindingActivity;
import com.dravator.basic.core.databinding.ActivitySwitchVideoDetailBinding;
import com.dravator.basic.core.utils.StatusBarUtils;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.player.VideoManager;
import app.player.SwitchVideoManager;
import video.live.LiveVideoBuilder;

public class SwitchDetailActivity extends BaseViewBindingActivity<ActivitySwitchVideoDetailBinding> {


    public static final String URL = "url";
    public static final String OPTION_VIEW = "view";


    public SwitchVideo videoPlayer;

    public OrientationUtils orientationUtils;
    public boolean wasPlayingOnPause = false;
    public boolean finishCalled = false;

    /**
     * The view is named OPTION_VIEW for the transition, and initWidget gives the player the same
     * name so the two can be matched.
     */
    public static void startTActivity(Activity activity, View view, String url) {
        Intent intent = new Intent(activity, SwitchDetailActivity.class);
        intent.putExtra(URL, url);
        ContextCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, OPTION_VIEW).toBundle());
    }

    @Override
    public String getStatusBarColor() {
        return "#000000";
    }

    @Override
    public void initWidget(final Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        videoPlayer = viewBinding.switchVideo;
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, videoPlayer);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        //延迟旋转重力控制
        videoPlayer.postDelayed(new Runnable() {
            @Override
            public void run() {
                orientationUtils.setEnable(true);
            }
        }, 200);
        new LiveVideoBuilder()
                .setUrl(getIntent().getStringExtra(URL))
                .setCacheWithPlay(true)
                .setPlayTag(getVideoPlayerTag())
                .setIsTouchWiget(true)
                .build(videoPlayer);
        SwitchVideoManager.configureSwitch(videoPlayer, getIntent().getStringExtra(URL), true, null);
        SwitchVideoManager.applyVideoSwitch(videoPlayer);
        // Reaching the end of playback closes the screen through the overridden finish, so the
        // hand-back check runs there as well.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                finish();
            }

        });
        //设置返回键
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videoPlayer.startSwitchPlay();
        ViewCompat.setTransitionName(videoPlayer, OPTION_VIEW);
    }

    @Override
    public void initWindow() {
        super.initWindow();
        StatusBarUtils.setStatusBarColor(this, Color.BLACK);
        StatusBarUtils.applyStatusBarStyle(this);
    }

    /**
     * Evaluates to "SwitchDetailActivity", the play tag given to the builder.
     */
    private String getVideoPlayerTag() {
        return getClass().getSimpleName();
    }

    @Override
    public void onPause() {
        super.onPause();
        // finish sets finishCalled before the pause that follows it, so a closing screen keeps
        // playing but still records, for onDestroy, whether it was playing.
        wasPlayingOnPause = videoPlayer.getGSYVideoManager().isPlaying();
        if (wasPlayingOnPause && !finishCalled) {
            VideoManager.pauseVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only playback that this screen's own onPause stopped.
        if (wasPlayingOnPause && !finishCalled) {
            VideoManager.resumeVideo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // lastListener is read before it is cleared; swapping these two lines would make null the
        // current listener.
        videoPlayer.getGSYVideoManager().setListener(videoPlayer.getGSYVideoManager().lastListener());
        videoPlayer.getGSYVideoManager().setLastListener(null);

        // GSYVideoManager.releaseAllVideos() and clearSwitch are skipped only when finish ran and playback was still
        // running at the last pause. That playback has been handed to the previous screen.
        if (!wasPlayingOnPause || !finishCalled) {
            GSYVideoManager.releaseAllVideos();
            SwitchVideoManager.clearSwitch();
        }
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }


    @Override
    public void finish() {
        // Set before super.finish so that the onPause which follows skips pausing.
        finishCalled = true;

        // If playback is not running at this point, nothing is handed back and no result is set
        // here.
        if (videoPlayer.getGSYVideoManager().isPlaying()) {
            SwitchVideoManager.setSwitchVideo(videoPlayer);
            videoPlayer.getGSYVideoManager().setLastListener(videoPlayer);
            setResult(RESULT_OK);
        }
        super.finish();
    }


    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than portrait and landscape leave the action bar as it is.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            CommonUtil.showSupportActionBar(activity, true, true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            CommonUtil.hideSupportActionBar(activity, true, true);
        }
    }

}
