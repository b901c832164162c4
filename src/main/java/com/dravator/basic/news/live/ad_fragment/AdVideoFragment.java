/*
 * Plays a video advert from the ADDetailResponse argument in a looping XYVideoPlayer with the
 * bottom bar and progress hidden. If CoreApplication's content id equals this video path, playback
 * resumes from the application's stored position. A floating image appears only when the advert
 * has a link. Tapping it pauses playback through VideoManager, marks returnFromAd and opens the
 * advert detail route; the next onResume then resumes playback once. onPause always pauses, and a
 * back press releases the player.
 */
package com.dravator.basic.news.live.ad_fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.common.utils.ToastUtils2;
import com.dravator.basic.core.CoreApplication;
import com.dravator.basic.core.base.BasePresenterFragment;
import com.dravator.basic.core.widget.media.XYVideoPlayer;
import com.dravator.basic.dao.model.response.live.ADDetailResponse;
import com.dravator.basic.dao.presenter.news.AdDetailPresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.widget.FloatImageView;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import app.player.NoOpVideoListener;
import app.player.VideoManager;

public class AdVideoFragment extends BasePresenterFragment<AdDetailPresenter> {
    public XYVideoPlayer videoPlayer;
    public ImageButton backButton;
    public FloatImageView floatImage;
    public View floatView;
    public View leftButton;

    public ADDetailResponse detailResponse;
    public String videoPath;

    /**
     * Set when leaving for the advert detail page, so that only that return resumes playback;
     * onResume clears it.
     */
    public boolean returnFromAd;

    public static AdVideoFragment getInstance(ADDetailResponse response) {
        AdVideoFragment fragment = new AdVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ADDetailResponse.class.getName(), response);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * left_btn and iv_float are each bound to two fields, and both views' clicks go to click.
     */
    private void bindView(View rootView) {
        videoPlayer = rootView.findViewById(R.id.video_view);
        backButton = rootView.findViewById(R.id.left_btn);
        floatImage = rootView.findViewById(R.id.iv_float);
        leftButton = rootView.findViewById(R.id.left_btn);
        floatView = rootView.findViewById(R.id.iv_float);
        leftButton.setOnClickListener(view -> click(view));
        floatView.setOnClickListener(view -> click(view));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int layoutRes() {
        return R.layout.fragment_video;
    }


    @Override
    public void initData() {
        bindView(rootView);
        // Without the response argument no video is set up.
        if (getArguments() != null && getArguments().getParcelable(ADDetailResponse.class.getName()) != null) {
            detailResponse = getArguments().getParcelable(ADDetailResponse.class.getName());
            initVideo();
        }
    }

    private void initVideo() {
        // A missing video path only shows a toast and leaves the player unconfigured.
        if (detailResponse == null || TextUtils.isEmpty(detailResponse.getVideoPath())) {
            ToastUtils2.show(R.string.invalid_video_url);
            return;
        }
        videoPath = detailResponse.getVideoPath();
        // The float image is visible only when linkUrl is non-empty.
        floatImage.setVisibility(TextUtils.isEmpty(detailResponse.getLinkUrl()) ? View.GONE : View.VISIBLE);

        videoPlayer.getVoiceIcon().setOnClickListener(this::toggleVoice);

        videoPlayer.setUpLazy(videoPath, true, null, null, null);

        videoPlayer.getBackButton().setVisibility(View.GONE);

        //设置全屏按键功能
        videoPlayer.getIvFull().setOnClickListener(this::startFullscreen);

        //是否根据视频尺寸，自动选择竖屏全屏或者横屏全屏
        videoPlayer.setAutoFullWithSize(true);
        videoPlayer.setShowPauseCover(true);
        videoPlayer.applyDefaultSettings();
        //循环播放
        videoPlayer.setLooping(true);

        videoPlayer.setTouch(true);
        videoPlayer.setShowSmall(false);
        videoPlayer.setVoiceVisibility(true);
        videoPlayer.findViewById(R.id.v_replace).setVisibility(View.VISIBLE);
        videoPlayer.findViewById(R.id.bottom_progressbar).setVisibility(View.GONE);
        videoPlayer.findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
        videoPlayer.setHideBottomProgress(true);
        videoPlayer.setVideoAllCallBack(new NoOpVideoListener() {
            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                videoPlayer.getIvFull().setImageResource(R.drawable.video_shrink);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                videoPlayer.getIvFull().setImageResource(R.drawable.video_enlarge);
            }
        });
        videoPlayer.setReleaseWhenLossAudio(false);
        videoPlayer.setShowFullAnimation(false);
        videoPlayer.setIsTouchWiget(false);
        // When the application's stored content id equals this path, the seek is issued before
        // startPlayLogic, so playback continues from the stored position instead of the start.
        if (videoPath.equals(CoreApplication.instance().getContentId())) {
            videoPlayer.seekTo(CoreApplication.instance().getCurrentPosition());
        }
        videoPlayer.startPlayLogic();
        videoPlayer.getStartButton().setVisibility(View.GONE);

        // Once prepared, this callback toggles the voice through the voice icon, as a tap on that
        // icon does. It also swaps the fullscreen icon between shrink and enlarge as fullscreen is
        // entered and left.
        videoPlayer.setVideoAllCallBack(new GSYSampleCallBack()
        {
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);

                videoPlayer.switchVoice(videoPlayer.getVoiceIcon());
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                super.onEnterFullscreen(url, objects);
                videoPlayer.getIvFull().setImageResource(R.drawable.video_shrink);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                super.onQuitFullscreen(url, objects);
                videoPlayer.getIvFull().setImageResource(R.drawable.video_enlarge);
            }
        });
    }


    /**
     * Same toggle that the onPrepared callback applies.
     */
    public final void toggleVoice(View view) {
        videoPlayer.switchVoice(videoPlayer.getVoiceIcon());

    }

    /**
     * Opens the player full screen over the host activity; the player callback swaps the
     * fullscreen icon to match.
     */
    public final void startFullscreen(View view) {
        videoPlayer.startWindowFullscreen(activity, false, true);
    }

    /**
     * left_btn closes the host activity. The float image pauses playback, marks returnFromAd, sets
     * the response's ad type to 4 and passes it, under the key ADDetailResponse, to the advert
     * detail route.
     */
    private void click(View v) {
        int id = v.getId();
        if (R.id.left_btn == id) {
            getActivity().finish();
        } else if (R.id.iv_float == id) {
            VideoManager.pauseVideo();
            returnFromAd = true;
            detailResponse.setAdType(4);
            Postcard postcard = ARouter.getInstance().build("/news/AdDetailActivity");
            postcard.withParcelable("ADDetailResponse", detailResponse);
            postcard.navigation();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Releases the shared player before returning false.
        VideoManager.releaseVideoPlayer();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoManager.pauseVideo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only after the advert detail round trip; any other return leaves playback paused
        // from onPause.
        if (returnFromAd) {
            VideoManager.resumeVideo();
            returnFromAd = false;
        }
    }

}
