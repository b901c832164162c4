/*
 * Plays a list of radio streams as audio with a rotating thumbnail, and keeps a background
 * RadioPlayerService in step with playback. init binds and starts the service, and the
 * ServiceConnection stores the service once it connects. setUpLazy and setStateAndUi push
 * play/pause, previous/next availability, title and cover to the service notification (when
 * background play is enabled) and to an optional FloatPlayListener. Notification buttons reach
 * controlListener, which moves position and either hands it to a RadioPlayListener or plays the
 * item itself through playCurrentItem. releaseVideos stops the media, unbinds and stops the
 * service.
 */
package com.dravator.basic.core.widget.media;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoViewBridge;
import com.dravator.basic.common.utils.PosterCornerTransform;
import com.dravator.basic.common.utils.FastClickUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.rtf.RTFLiveBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.helper.SiteConfig;
import app.helper.AppFeatureSwitch;

import app.player.VideoManager;

import app.control.PlayerCallback;

/**
 *广播播放器
 */

public class XYRadioPlayer extends XYTVPlayer {
    public ImageView thumbRotateView, thumbCoverView;
    public View translucentView;
    public ObjectAnimator rotateAnimator;
    public List<RTFLiveBean> radioPlayList = new ArrayList<>();
    /**
     * Index into radioPlayList. previous/next change it without clamping, so it can go below 0 or
     * past the end; playCurrentItem then plays nothing.
     */
    public int position;
    /**
     * Stays null until onServiceConnected runs, so every use checks for null first.
     */
    public RadioPlayerService radioService;
    public ServiceConnection serviceConnection;
    public boolean serviceBound = false;
    public RadioPlayListener radioPlayListener;
    public Disposable intervalDisposable;
    /**
     * When set, this manager replaces the base one in getGSYVideoManager, drives mute toggling and
     * is released directly in releaseVideos.
     */
    public VideoManager videoManager;
    public FloatPlayListener floatPlayListener;
    /**
     * Set after bindService in init and cleared after unbindService, so releaseVideos unbinds at
     * most once per bind.
     */
    private boolean bindRequested = false;
    /**
     * Registered with the service in setUpLazy, so the notification's previous, next, close,
     * play/pause and detail actions arrive here.
     */
    public final PlayerCallback controlListener = new PlayerCallback() {
        @Override
        public void previous() {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            // Decremented even at 0; with no listener, playCurrentItem then skips the index -1,
            // and hasPrevious stays false afterwards.
            position -= 1;
            // A RadioPlayListener owns the choice of what to play; without one the player plays
            // its own list.
            if (radioPlayListener != null) {
                radioPlayListener.onPositionChanged(position);
            } else {
                playCurrentItem();
            }
        }

        @Override
        public void next() {
            if (FastClickUtils.isFastClick()) {
                return;
            }
            position += 1;
            if (radioPlayListener != null) {
                radioPlayListener.onPositionChanged(position);
            } else {
                playCurrentItem();
            }
        }

        @Override
        public void close() {
            // A float listener takes over closing; otherwise the media is released and the service
            // is stopped.
            if (floatPlayListener != null) {
                floatPlayListener.onClose();
            } else {
                releaseVideos();
            }
        }

        @Override
        public void playPause() {
            clickStartIcon();
        }

        @Override
        public void openDetail() {
            //将应用任务切换到前台

            ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
            // Looks at up to 100 running tasks and moves the first one whose top activity belongs
            // to this app to the front.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(100);
            for (ActivityManager.RunningTaskInfo info : taskList) {
                if (info.topActivity.getPackageName().equals(mContext.getPackageName())) {
                    am.moveTaskToFront(info.id, 0);
                    break;
                }
            }
        }
    };

    public XYRadioPlayer(Context context) {
        super(context);
    }

    public XYRadioPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        translucentView = findViewById(R.id.v_translucent);
        thumbRotateView = findViewById(R.id.iv_thumb_rotate);
        thumbCoverView = findViewById(R.id.iv_thumb_rotate_cover);
        // voiceButton comes from the base layout and may be absent.
        if (voiceButton != null) {
            voiceButton.setOnClickListener(this::onCoverClick);
        }
        // The connection must exist before bindService receives it.
        initServiceConnection();
        //启动广播后台服务
        Intent intent = new Intent(context, RadioPlayerService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        bindRequested = true;
        // Starting the service as well as binding it keeps it running independently of the
        // binding; releaseVideos calls stopService to end it.
        context.startService(intent);
    }

    private void onCoverClick(View view) {
        // Each click flips the mute state and the icon together.
        updateVoiceIcon(getVoiceIcon());
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_radio_player;
    }

    @Override
    public GSYVideoViewBridge getGSYVideoManager() {
        // The application context is passed on every call, so the custom manager never holds this
        // view's context.
        if (videoManager != null) {
            videoManager.initContext(getContext().getApplicationContext());
            return videoManager;
        }
        return super.getGSYVideoManager();
    }


    @Override
    public void updateVoiceIcon(ImageView imageView) {
        // Muted becomes unmuted with the voice icon, and unmuted becomes muted with the mute icon;
        // with no custom manager the click changes nothing.
        if (videoManager != null) {
            if (videoManager.isNeedMute()) {
                imageView.setImageResource(R.mipmap.ic_voice_white);
                videoManager.setNeedMute(false);
            } else {
                imageView.setImageResource(R.mipmap.ic_mute_white);
                videoManager.setNeedMute(true);
            }
        }
    }

    @Override
    public boolean isRotationAllowed() {
        // Rotation is turned off whenever background play is enabled.
        return !SiteConfig.isBackgroundPlayEnabled();
    }

    public void setVideoManager(VideoManager videoManager) {
        this.videoManager = videoManager;
    }

    @Override
    public void onUrlSet(String uri, int page) {
        super.onUrlSet(uri, page);
        // The cover views appear only for audio-only content with a non-empty mOriginUrl.
        if (isCoverShown()) {
            translucentView.setVisibility(VISIBLE);
            thumbRotateView.setVisibility(VISIBLE);
            thumbCoverView.setVisibility(VISIBLE);
            // The animator is created once and reused; for a later URL it is only cancelled, and
            // setStateAndUi starts it again on PLAYING.
            if (rotateAnimator == null) {
                rotateAnimator = ObjectAnimator.ofFloat(thumbRotateView, "rotation", 0f, 360f);
                // One full turn every 15 seconds at constant speed, repeating forever.
                rotateAnimator.setDuration(15000);
                rotateAnimator.setInterpolator(new LinearInterpolator());
                rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
            } else {
                rotateAnimator.cancel();
            }
            Glide.with(mContext).load(uri).apply(RequestOptions.bitmapTransform(new PosterCornerTransform(uri, AppFeatureSwitch.getDefaultMaskRatio()))).into(getmCoverImage());
            // frame(0) asks Glide for the first frame when the URI is a video; the placeholder
            // covers both loading and failure.
            Glide.with(mContext)
                    .load(uri)
                    .placeholder(coverPlaceholder)
                    .frame(0).error(coverPlaceholder)
                    .into(thumbRotateView);
        } else {
            translucentView.setVisibility(GONE);
            thumbRotateView.setVisibility(GONE);
            thumbCoverView.setVisibility(GONE);
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }

    public final boolean isCoverShown() {
        return isAudioOnly() && !TextUtils.isEmpty(mOriginUrl);
    }


    @Override
    public void setStateAndUi(int state) {
        super.setStateAndUi(state);
        // Rotation is driven only once onUrlSet has created the animator: PLAYING starts or
        // resumes it, PAUSE pauses a running rotation, and every other state cancels it.
        if (isCoverShown() && rotateAnimator != null) {
            if (state == CURRENT_STATE_PLAYING) {
                if (!rotateAnimator.isRunning()) {
                    rotateAnimator.start();
                } else {
                    rotateAnimator.resume();
                }
            } else if (state == CURRENT_STATE_PAUSE) {
                if (rotateAnimator.isStarted() && rotateAnimator.isRunning()) {
                    rotateAnimator.pause();
                } else {
                    rotateAnimator.cancel();
                }
            } else {
                rotateAnimator.cancel();
            }
        }
        // PLAYING and PREPAREING show the notification as playing, PAUSE and ERROR as paused;
        // other states leave it as it is.
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPAREING) {
            setRadioNotification(true);
        } else if (state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_ERROR) {
            setRadioNotification(false);
        }
        if (state == CURRENT_STATE_PLAYING_BUFFERING_START) {
            // Any earlier interval is disposed first, so only one ticks at a time.
            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                intervalDisposable.dispose();
                intervalDisposable = null;
            }

            //缓冲期间每3秒暂停并恢复一次播放
            intervalDisposable = Observable.interval(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onIntervalTick);


        } else if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE || state == CURRENT_STATE_ERROR || state == CURRENT_STATE_AUTO_COMPLETE) {
            // Leaving buffering through any of these states stops the periodic pause/resume.
            if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
                intervalDisposable.dispose();
                intervalDisposable = null;
            }

            if (state == CURRENT_STATE_ERROR) {
                mPauseBeforePrepared = false;
            }
        }

    }

    private void setRadioNotification(boolean isPlay) {

        // Computed the same way as in setUpLazy; a missing title falls back to the highlight
        // string.
        boolean hasPrevious = hasPrevious();
        boolean hasNext = hasNext();
        String title = TextUtils.isEmpty(mTitle) ? mContext.getString(R.string.highlight) : mTitle;
        String cover = getmCoverOriginUrl();
        // The service notification needs background play enabled and a connected service; the
        // float listener is updated regardless.
        if (isNotificationEnabled()) {
            if (radioService != null) {
                radioService.showNotification(isPlay, hasPrevious, hasNext, title, cover);
            }
        }
        if (floatPlayListener != null) {
            floatPlayListener.onNotificationUpdate(isPlay, hasPrevious, hasNext, title, cover);
        }
    }

    /**
     * Called on the main thread by the buffering interval; the throws clause matches the RxJava
     * Consumer signature it is passed as.
     */
    public final void onIntervalTick(Long aLong) throws Exception {
        onVideoPause();
        onVideoResume();
    }


    @Override
    public void release() {
        super.release();
        // Stops the rotation and the buffering interval alongside the base release.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (intervalDisposable != null && !intervalDisposable.isDisposed()) {
            intervalDisposable.dispose();
            intervalDisposable = null;
        }

    }

    public void setRadioPlayListener(RadioPlayListener radioPlayListener) {
        this.radioPlayListener = radioPlayListener;
    }

    public void setFloatPlayListener(FloatPlayListener floatPlayListener) {
        this.floatPlayListener = floatPlayListener;
    }

    @Override
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> mapHeadData, String title) {
        // The notification is shown as playing before the base setup runs, and controlListener is
        // registered again on each call.
        boolean hasPrevious = hasPrevious();
        boolean hasNext = hasNext();
        String showTitle = TextUtils.isEmpty(title) ? mContext.getString(R.string.highlight) : title;
        String cover = getmCoverOriginUrl();
        if (isNotificationEnabled()) {
            if (radioService != null) {
                radioService.registerActionReceiver(controlListener);
                radioService.showNotification(true, hasPrevious, hasNext, showTitle, cover);
            }
        }
        if (floatPlayListener != null) {
            floatPlayListener.onNotificationUpdate(true, hasPrevious, hasNext, showTitle, cover);
        }
        return super.setUpLazy(url, cacheWithPlay, cachePath, mapHeadData, title);
    }

    public void setRadioPlayList(List<RTFLiveBean> radioPlayList) {
        this.radioPlayList = radioPlayList;
    }

    public boolean hasNext() {
        // True only while a later item exists: with 3 items, position 1 gives true and position 2
        // gives false.
        return radioPlayList != null && !radioPlayList.isEmpty() && position < radioPlayList.size() - 1;
    }

    public boolean hasPrevious() {
        // Depends only on position, not on the list.
        return position > 0;
    }

    public void setRadioPlayPosition(int radioPlayPosition) {
        this.position = radioPlayPosition;
    }


    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (getActivityContext() != null) {
            // Landscape divides by mScreenWidth, portrait by mScreenHeight; only volume is
            // adjusted here, not brightness or seeking.
            int curWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenWidth : mScreenHeight;

            if (mChangeVolume) {
                // Negated so an upward swipe raises the volume. Example: max 15, curWidth 1000,
                // swipe up 100px gives deltaV (int)(15*100*3/1000) = 4, and from a start volume of
                // 5 the percent is (int)(33.3 + 30) = 63.
                deltaY = -deltaY;
                float max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int deltaV = (int) (max * deltaY * 3 / curWidth);
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curWidth);
                showVolumeDialog(-deltaY, volumePercent);
            }
        }
    }


    @Override
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // Without an activity context screenWidth stays 0, so mDownX < 0 is false and brightness
        // is never chosen.
        int screenWidth = 0;
        if (getActivityContext() != null) {
            screenWidth = CommonUtil.getCurrentScreenLand((Activity) getActivityContext()) ? mScreenHeight : mScreenWidth;
        }
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            //纵向滑动：判断调节亮度还是音量
            if (absDeltaY > mThreshold) {
                // True when the touch started farther than mSeekEndOffset from the bottom of the
                // screen.
                final boolean upDown = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;

                if (mFirstTouch) {
                    // Brightness versus volume is decided only on the first move of a gesture: the
                    // left half picks brightness.
                    mBrightness = (mDownX < screenWidth * 0.5f) && upDown;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = upDown;
                    // The volume at gesture start is the baseline that touchSurfaceMove adds its
                    // change to.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                // A swipe starting near the bottom edge shows the virtual keys instead of changing
                // volume.
                mShowVKey = !upDown;
            }
        }

    }

    @Override
    public void startPrepare() {
        super.startPrepare();
        // Tags playback with this class's simple name.
        getGSYVideoManager().setPlayTag(XYRadioPlayer.class.getSimpleName());
    }


    public final void initServiceConnection() {
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to RadioPlayerService.LocalBinder, so the bound service must
                // return that type.
                RadioPlayerService.LocalBinder localBinder = (RadioPlayerService.LocalBinder) service;
                radioService = localBinder.getService();
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // The flag is cleared but radioService keeps its reference.
                serviceBound = false;
            }

        };
    }

    public final boolean isNotificationEnabled() {
        return SiteConfig.isBackgroundPlayEnabled();
    }

    /**
     * 停止
     */
    @Override
    public void releaseVideos() {
        //使用自定义的播放器
        if (videoManager != null) {
            videoManager.releaseMediaPlayer();
            // With the custom manager, the player state is reset here instead of through the base
            // release.
            resetPlayerState();
        } else {
            super.releaseVideos();
        }
        // Unbinding happens only when a bind was requested, but stopService always runs because
        // init also started the service.
        if (bindRequested) {
            if (radioService != null) {
                // The service releases its own resources before it is unbound.
                radioService.release();
            }
            mContext.unbindService(serviceConnection);
            serviceBound = false;
            bindRequested = false;
        }
        Intent intent = new Intent(mContext, RadioPlayerService.class);
        // A stop request is always issued, because init started the service as well as binding it.
        mContext.stopService(intent);
    }


    /**
     * Unlike controlListener.next, this never consults the RadioPlayListener.
     */
    public void playNext() {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        position += 1;
        playCurrentItem();
    }

    public void previous() {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        position -= 1;
        playCurrentItem();

    }

    public final void playCurrentItem() {
        // An empty list, a null list or an out-of-range position plays nothing.
        if (radioPlayList != null && !radioPlayList.isEmpty() && position >= 0 && position < radioPlayList.size()) {
            RTFLiveBean rtfLiveBean = radioPlayList.get(position);
            // Each item plays with its channel name as title, no caching and no headers.
            setUpLazy(rtfLiveBean.getUrl(), false, null, null, rtfLiveBean.getChannelName());
            startPlayLogic();
        }
    }

    /**
     * Receives the new index from notification previous/next so the owner can choose what to play.
     */
    public interface RadioPlayListener {

        void onPositionChanged(int position);
    }

    /**
     * Lets a floating window handle close and mirror the notification state.
     */
    public interface FloatPlayListener {

        void onClose();

        void onNotificationUpdate(boolean isPlay, boolean hasPrevious, boolean hasNext, String title, String cover);
    }

}
