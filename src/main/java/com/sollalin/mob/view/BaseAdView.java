/*
 * Hosts an ad in a ConstraintLayout, loads its video or images through an AdImageCache, plays
 * video on a TextureView, reports playback milestones and turns device shakes or rotation into a
 * container click. Subclasses build the views in initViews, which the constructor calls.
 * loadResources either starts a new preloader or checks its cache, and onReady then marks
 * resources ready and starts playback if it was requested. startPlayback arms MessageHandler,
 * which calls updateProgress once a second to send quartile and near-end events. For shakes,
 * setInterActionListener reads thresholds from the template material and registers the view with
 * the shared GlobalShakeManager, and handleSensorEvent decides when a reading counts as a shake;
 * pauseAd, resumeAd and release manage that registration and the player's lifetime.
 */
package com.sollalin.mob.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdsTemplate$ShakeType;
import com.sollalin.log.AdLog;
import com.sollalin.log.LogParams$ClickScene;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.GlobalShakeManager;
import com.sollalin.mob.ad.TemplateAd;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;

import app.ui.view.CompletionListener;
import app.ui.view.SurfaceListener;

import imagecache.AdImageCache;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import listener.AdListener2;

import reporting.AdLogger;

import widget.ClickAction;
import ui.VisibilityChecker;

/**
 * Subclasses supply initViews and buildLayout; the AdImageCache.Listener side is the onReady
 * override, which the preloader reaches once this view is set as its listener.
 */
public abstract class BaseAdView extends ConstraintLayout implements AdImageCache.Listener {
    /**
     * Set only by release; resumeAd checks it so it never reads adInfo after release has cleared
     * it.
     */
    public boolean destroyed;
    /**
     * Length in milliseconds from MediaPlayer.getDuration, set in startPlayback; while it is 0
     * every quartile position in updateProgress is 0.
     */
    public int duration;
    /**
     * Sensor timestamp in nanoseconds of the previous gyroscope event; 0 means no earlier sample,
     * so the first event only records its time.
     */
    public long lastGyroTimestamp;
    /**
     * Wall-clock milliseconds of the last shake accepted or armed by isShakeIntervalPassed; 0
     * means unarmed, and registerShakeListener resets it to 0.
     */
    public long lastShakeTime;
    public MediaPlayer mediaPlayer;
    public boolean muted;
    public boolean open;
    public final AdSession progressListener;
    /**
     * startPlayback starts the video only when this and playRequested are both true and a player
     * exists.
     */
    public boolean resourceReady;
    /**
     * Request-level switch; isShakeEnabled also requires the template's interaction type to be
     * SHAKE.
     */
    public final boolean shakeEnabled;
    /**
     * Milliseconds; the minimum gap between accepted shakes and the window in which
     * handleAcceleration pairs two opposite readings.
     */
    public double shakeOperationTime;
    public TextureView textureView;
    public TemplateAd templateAd;
    public ImageView volumeButton;
    public float volume;

    /**
     * Runs from the base constructor, before any subclass field initializers have run, so
     * implementations cannot rely on those fields yet.
     */
    public abstract void initViews();

    public abstract void buildLayout();

    /**
     * Gyroscope rotation about each axis in radians, summed from every gyroscope event since the
     * view was built.
     */
    public float rotationX = 0.0F;

    public float rotationY = 0.0F;

    public float rotationZ = 0.0F;

    /**
     * Rotation threshold in whole degrees; the getter uses 60 when the configured value casts to a
     * negative int.
     */
    public int shakeRotationAngleThreshold;

    /**
     * Angles in degrees recorded at the previous gyroscope event; all three at 0 means no
     * baseline, so no rotation comparison happens.
     */
    public final float[] lastRotationAngles = new float[3];
    /**
     * Last over-threshold accelerometer reading kept by handleAcceleration to detect a change of
     * sign; all zeros means none is stored.
     */
    public final float[] lastAcceleration = new float[3];

    public long lastAccelTime = 0;

    /**
     * Player position in milliseconds at the latest progress tick.
     */
    public int currentPosition;

    /**
     * False between pauseAd and resumeAd; it stops sensor handling and keeps startPlayback from
     * starting the player.
     */
    public boolean active = true;

    /**
     * The four sent flags make each milestone report at most once per playback; startPlayback
     * clears all of them.
     */
    public boolean firstQuartileSent = false;

    public boolean midpointSent = false;

    public boolean thirdQuartileSent = false;

    public boolean nearEndSent = false;

    /**
     * Compared against the absolute value of each accelerometer axis, which Android reports in
     * m/s².
     */
    public double shakeAccelerationThreshold;


    public ClickOptimizeProxy clickProxy;


    /**
     * onReady starts playback only when this is already true, so either order of request and
     * readiness ends in startPlayback.
     */
    public boolean playRequested;

    public TemplateInfo adInfo;

    /**
     * When non-null it supplies the MediaPlayer, and release hands cleanup to it instead of
     * releasing the player here.
     */
    public AdImageCache videoPreloader;

    public MessageHandler messageHandler;


    /**
     * USER_CLICK by default; each shake path switches it to USER_SHAKE just before calling
     * onContainerClick.
     */
    public LogParams$ClickScene clickScene;

    /**
     * Once true, optimizeClick and optimizeClickWithCallback skip building a ClickOptimizeProxy.
     */
    public boolean clicked;


    /**
     * Copies the mute and shake switches from the request before calling initViews, so views built
     * there can read them.
     */
    public BaseAdView(Context context, AdRequest2 adRequest, TemplateInfo adInfo, AdSession adSessionProgressListener, TemplateAd templateAd) {
        super(context);
        this.volume = 1.0F;
        this.destroyed = false;
        this.resourceReady = false;
        this.playRequested = false;
        this.clickScene = LogParams$ClickScene.USER_CLICK;
        this.clicked = false;
        this.muted = adRequest.muted;


        this.shakeEnabled = adRequest.shakeEnabled;

        this.adInfo = adInfo;

        this.progressListener = adSessionProgressListener;

        this.templateAd = templateAd;

        initViews();
    }

    /**
     * Reads shakeAcceleration from the template material; a missing entry or a NaN value leaves
     * the threshold at 0.0.
     */
    private void getShakeAccelerationThreshold() {
        AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(this.adInfo.template);
        //摇一摇触发加速度值
        double d2 = materialConfigBean != null ? materialConfigBean.shakeAcceleration : 0.0;
        if (Double.isNaN(d2)) {
            d2 = 0.0;
        }
        shakeAccelerationThreshold = d2;
        if (Double.isNaN(shakeAccelerationThreshold)) {
            shakeAccelerationThreshold = 30.0;
        }
    }

    /**
     * Converts the configured shakeDuration from seconds to milliseconds, e.g. 1.5 becomes 1500.0;
     * a missing entry or NaN gives 0.0.
     */
    private void getShakeOperationTime() {
        AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(this.adInfo.template);
        //摇一摇的操作时间（单位为毫秒）
        double shakeOperationTime = materialConfigBean != null ? materialConfigBean.shakeDuration * 1000.0 : 0.0;
        if (Double.isNaN(shakeOperationTime)) {
            shakeOperationTime = 0.0;
        }
        this.shakeOperationTime = shakeOperationTime;
        if (Double.isNaN(this.shakeOperationTime)) {
            this.shakeOperationTime = 1000.0;
        }
    }

    /**
     * The cast truncates toward zero: 45.9 gives 45 and -0.5 gives 0, which is kept; only values
     * that end up negative, such as -2.0, fall back to 60.
     */
    private void getShakeRotationAngleThreshold() {
        AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(this.adInfo.template);
        //摇一摇旋转角度阈值
        double d = materialConfigBean != null ? materialConfigBean.shakeRotationAngle : 0.0;
        if (Double.isNaN(d)) {
            d = 0.0;
        }
        this.shakeRotationAngleThreshold = (int) d;
        if (this.shakeRotationAngleThreshold < 0) {
            this.shakeRotationAngleThreshold = 60;
        }
    }


    /**
     * resourceReady is set before the playRequested check so that startPlayback's own guard
     * passes.
     */
    @Override
    public void onReady() {
        this.resourceReady = true;

        if (this.playRequested) {
            startPlayback();
        }

        // The log event is reported on every call; only the listener notification below is limited
        // to once per ad.
        TemplateAd ad = this.templateAd;
        if (ad != null) {
            Activity activity = ad.activity;
            AdLogger.reportEvent(ad.logData.buildLogJson(), 6, 2, 1, 0, activity);
            AdLog.info("ADVISTA", "ad onResourceReady");
            // isFinished keeps onResourceReady from reaching the listener more than once, even if
            // resources report ready again.
            if (ad.isFinished) {
                AdLog.debug("ADVISTA", "ad onResourceReady: already ready, skip duplicate callback");
                return;
            }
            // The flag is set before the listener call, so a ready callback that re-enters here is
            // already marked as finished.
            ad.isFinished = true;
            AdListener2 listener = ad.adListener;
            if (listener != null) {
                listener.onResourceReady();
            }
        }
    }

    /**
     * A TextureView stretches the frame to fill the view, so the first scale undoes that stretch
     * and the second applies one uniform factor, the smaller of the two fit ratios, with the spare
     * space split evenly. Example: view 1080x1920, video 1920x1080, fit ratios 0.5625 and 1.778;
     * the width wins, so the video shows at 1080x607.5 with a top offset of (1920-607.5)/2 =
     * 656.25.
     */
    public final void updateVideoTransform() {
        try {
            Matrix matrix = new Matrix();
            int viewWidth = textureView.getWidth();
            int viewHeight = textureView.getHeight();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            // Skipped while any size is 0, e.g. before layout or before the player knows the video
            // size.
            if (viewWidth > 0 && viewHeight > 0 && videoWidth > 0 && videoHeight > 0) {
                float viewFloatWidth = (float) viewWidth;

                float indWidth = (float) videoWidth;
                float spreadFitWidth = viewFloatWidth / indWidth;

                float viewFloatHeight = (float) viewHeight;
                float indHeight = (float) videoHeight;
                float spreadFitHeight = viewFloatHeight / indHeight;

                float widthScale = indWidth / viewFloatWidth;
                float heightScale = indHeight / viewFloatHeight;
                matrix.preScale(widthScale, heightScale);
                if (spreadFitWidth < spreadFitHeight) {
                    matrix.preScale(spreadFitWidth, spreadFitWidth);
                    matrix.postTranslate(0.0F, (viewFloatHeight - spreadFitWidth * indHeight) / 2.0F);
                } else {
                    matrix.preScale(spreadFitHeight, spreadFitHeight);
                    matrix.postTranslate((viewFloatWidth - spreadFitHeight * indWidth) / 2.0F, 0.0F);
                }

                textureView.setTransform(matrix);
                textureView.postInvalidate();
            }

        } catch (Exception e) {

            AdLogger.logError("BaseAdView", e);
        }
    }

    /**
     * True only when the template material's clickMode is 1; a null adInfo or material gives
     * false, and the click methods pass the negation on to ClickOptimizeProxy.
     */
    public final boolean isClickModeEnabled() {
        TemplateInfo adInfo = this.adInfo;
        boolean enabled = false;
        if (adInfo != null) {
            AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(adInfo.template);
            if ((materialConfigBean != null ? materialConfigBean.clickMode : 0) == 1) {
                enabled = true;
            }
        }
        return enabled;
    }

    /**
     * Stops shake delivery first, then frees the player; the player is released here only when
     * there is no preloader, otherwise the preloader's release is used. Clearing the handler's
     * queue ends the once-a-second updateProgress chain. The proxy's pending click is removed from
     * this view before its references are dropped, and templateAd and adInfo are nulled last, so
     * methods that read adInfo without a check throw if called afterward.
     */
    public void release() {
        this.open = false;
        unregisterShakeListener();
        if (this.videoPreloader == null) {
            MediaPlayer player = this.mediaPlayer;
            if (player != null) {
                player.release();
            }
        }

        this.mediaPlayer = null;

        if (this.videoPreloader != null) {
            this.videoPreloader.release();
            this.videoPreloader = null;
        }

        if (this.messageHandler != null) {
            this.messageHandler.removeCallbacksAndMessages(null);
            this.messageHandler = null;
        }
        this.destroyed = true;

        ClickOptimizeProxy clickOptimizeProxy = this.clickProxy;
        if (clickOptimizeProxy != null) {
            try {
                if (clickOptimizeProxy.pendingClick != null && clickOptimizeProxy.adView != null) {
                    clickOptimizeProxy.adView.removeCallbacks(clickOptimizeProxy.pendingClick);
                    clickOptimizeProxy.pendingClick = null;

                }
                clickOptimizeProxy.adView = null;
                clickOptimizeProxy.adInfo = null;
                clickOptimizeProxy.callback = null;
                clickOptimizeProxy.database = null;
            } catch (Exception e) {
                AdLogger.logError("ClickOptimizeProxy", e);
            }
            this.clickProxy = null;
        }
        this.templateAd = null;
        this.adInfo = null;
    }

    /**
     * Returns adInfo.getTitle(); adInfo must be non-null, which no longer holds after release.
     */
    public String getLogoImageUrl() {
        return this.adInfo.getTitle();
    }

    /**
     * Returns adInfo.getDescription(), with the same non-null requirement.
     */
    public String getLogoTitle() {
        return this.adInfo.getDescription();
    }


    /**
     * Video ads use videoRewardCountDown, falling back to 30 when the template or entry is missing
     * or the value is at most 0. Other ads use rewardCountDown, falling back to 15. A null adInfo
     * or any exception gives 15. A NaN config value is not at most 0, so it passes the fallback
     * and is turned into 0.0 by the NaN check.
     */
    public double getRewardCountDownTime() {
        double rewardCountDownTime;
        double materialRewardCountDownConfigInfo;
        try {
            if (this.adInfo == null) {
                return 15.0d;
            }
            if (this.adInfo.hasVideo()) {
                AdConfig2 configRoot = this.adInfo.template;
                if (configRoot != null) {
                    AdConfig2.AdConfigEntry configInfo = TemplateAdUtils.getTemplateMaterial(configRoot);
                    materialRewardCountDownConfigInfo = configInfo == null ? 30.0d : configInfo.videoRewardCountDown;
                    if (materialRewardCountDownConfigInfo <= 0.0d) {
                        materialRewardCountDownConfigInfo = 30.0d;
                    }
                } else {
                    materialRewardCountDownConfigInfo = 30.0d;
                }
                rewardCountDownTime = materialRewardCountDownConfigInfo;
                if (Double.isNaN(rewardCountDownTime)) {
                    rewardCountDownTime = 0.0d;
                }

                return Double.isNaN(rewardCountDownTime) ? 30.0d : rewardCountDownTime;
            }
            AdConfig2 configRoot = this.adInfo.template;
            if (configRoot == null) {
                rewardCountDownTime = 15.0d;
            } else {
                AdConfig2.AdConfigEntry configInfo = TemplateAdUtils.getTemplateMaterial(configRoot);
                materialRewardCountDownConfigInfo = configInfo == null ? 0.0d : configInfo.rewardCountDown;
                if (materialRewardCountDownConfigInfo <= 0.0d) {
                    materialRewardCountDownConfigInfo = 15.0d;
                }
                rewardCountDownTime = materialRewardCountDownConfigInfo;
            }
            if (Double.isNaN(rewardCountDownTime)) {
                rewardCountDownTime = 0.0d;
            }

            return Double.isNaN(rewardCountDownTime) ? 15.0d : rewardCountDownTime;
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
            return 15.0d;
        }
    }

    /**
     * Runs in a posted runnable, so the container and target sizes and positions are read when the
     * message queue runs it. The proxy receives the negated click mode, the shake flag and the
     * geometry, and reports through ClickCallbackAdapter. If a click already happened the callback
     * gets false at once; this method itself never sets clicked.
     */
    public final void optimizeClickWithCallback(View view, ClickCallback callback) {
        if (!clicked) {
            post(() -> {
                clickProxy = new ClickOptimizeProxy(this, adInfo, !isClickModeEnabled(), isShakeEnabled(), getWidth(), getHeight(), view.getWidth(), view.getHeight(), view.getLeft(), view.getTop(), new ClickCallbackAdapter(this, true, callback));
                clickProxy.checkAndOptimize(true);
            });
        } else if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Builds the proxy the same way but with an AdLoader result handler; if a click already
     * happened, only a key-driven call acts, by calling templateAd.onSkip.
     */
    public final void optimizeClick(View view, boolean fromKey) {
        if (!clicked) {
            post(() -> {
                clickProxy = new ClickOptimizeProxy(this, adInfo, !isClickModeEnabled(), isShakeEnabled(), getWidth(), getHeight(), view.getWidth(), view.getHeight(), view.getLeft(), view.getTop(), new AdLoader(this, fromKey));
                clickProxy.checkAndOptimize(fromKey);
            });
        } else if (fromKey && templateAd != null) {
            templateAd.onSkip();
        }
    }

    /**
     * Clearing active stops sensor handling and playback start until resumeAd runs.
     */
    public void pauseAd() {
        AdLog.debug("ADVISTA", "pauseAd");
        try {
            this.active = false;
            if (isShakeEnabled()) {
                unregisterShakeListener();
            }
            ClickOptimizeProxy clickOptimizeProxy = this.clickProxy;
            if (clickOptimizeProxy != null) {
                try {
                    // The paused guard keeps a second pause from overwriting pausedAt; resumeAd
                    // later hands control back with resumeClick.
                    if (clickOptimizeProxy.pendingClick != null && !clickOptimizeProxy.paused) {
                        clickOptimizeProxy.adView.removeCallbacks(clickOptimizeProxy.pendingClick);
                        clickOptimizeProxy.pausedAt = System.currentTimeMillis();
                        clickOptimizeProxy.paused = true;
                    }
                } catch (Exception e) {
                    AdLogger.logError("ClickOptimizeProxy", e);
                }
            }
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }
    }

    public final void pauseVideo() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && player.isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    public void refresh() {
    }

    /**
     * The first call after a reset only records the time and returns false, so the first
     * qualifying shake just arms the timer. With shakeOperationTime 1000: a shake at t=0 arms, one
     * at +800 is refused without moving the mark, and one at +1200 returns true and moves the mark
     * to +1200.
     */
    public final boolean isShakeIntervalPassed() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTime = this.lastShakeTime;
        if (lastTime == 0) {
            this.lastShakeTime = currentTimeMillis;
            return false;
        } else if (((double) (currentTimeMillis - lastTime)) <= this.shakeOperationTime) {
            return false;
        } else {
            this.lastShakeTime = currentTimeMillis;
            return true;
        }
    }

    /**
     * Takes the preloader's player if there is none yet, wires the mute toggle and the surface
     * listener, and creates the MessageHandler that startPlayback and updateProgress need.
     * volumeButton and textureView must already exist; otherwise the exception is logged and the
     * later steps are skipped.
     */
    public final void initVideoPlayer() {
        try {
            if (this.mediaPlayer == null && this.videoPreloader != null) {
                this.mediaPlayer = this.videoPreloader.mediaPlayer;
                MediaPlayer player = this.mediaPlayer;
                if (player != null) {
                    player.setOnCompletionListener(this::onPlaybackCompleted);
                    if (this.muted) {
                        this.mediaPlayer.setVolume(0.0F, 0.0F);
                    }

                }
            }

            this.messageHandler = new MessageHandler(this);
            // The icon flips on every tap, but muted changes only when a player exists, so without
            // one the icon can disagree with the stored state.
            this.volumeButton.setOnClickListener(v -> {
                if (muted) {
                    if (adInfo.isFeedsScene()) {
                        volumeButton.setImageResource(R.drawable.feeds_volume_on);
                    } else {
                        volumeButton.setImageResource(R.drawable.volume_on_grey);
                    }

                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(1.0F, 1.0F);
                        muted = false;
                    }

                } else {
                    if (adInfo.isFeedsScene()) {
                        volumeButton.setImageResource(R.drawable.feeds_volume_off);
                    } else {
                        volumeButton.setImageResource(R.drawable.volume_off_grey);
                    }

                    if (mediaPlayer != null) {
                        mediaPlayer.setVolume(0.0F, 0.0F);
                        muted = true;
                    }

                }
            });

            this.textureView.setSurfaceTextureListener(new SurfaceListener(this));
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }
    }

    /**
     * Unregisters first so the view is never held twice, and clears the acceleration, rotation and
     * interval baselines so the new session starts unarmed. The shared manager is created lazily
     * under the class lock so concurrent callers get one instance.
     */
    public final void registerShakeListener() {
        try {
            unregisterShakeListener();

            lastAcceleration[0] = 0.0f;
            lastAcceleration[1] = 0.0f;
            lastAcceleration[2] = 0.0f;
            lastAccelTime = 0;

            this.lastRotationAngles[0] = 0.0F;
            this.lastRotationAngles[1] = 0.0F;
            this.lastRotationAngles[2] = 0.0F;
            this.lastShakeTime = 0;

            Context context = this.getContext();
            GlobalShakeManager instance;
            synchronized (GlobalShakeManager.class) {
                if (GlobalShakeManager.instance == null) {
                    GlobalShakeManager.instance = new GlobalShakeManager(context);
                }
                instance = GlobalShakeManager.instance;
            }
            instance.registerView(this);
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }
    }

    /**
     * When the material asks for a reset on resume, the thresholds take the fixed values 30, 1000
     * and 60 rather than the configured ones, and the rotation and interval baselines are cleared.
     */
    public void resumeAd() {
        try {
            this.active = true;
            if (!this.destroyed) {
                AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(adInfo.template);
                boolean resetShake = materialConfigBean != null ? materialConfigBean.resetShakeOnResume : false;
                if (resetShake) {
                    this.shakeAccelerationThreshold = 30.0;
                    this.shakeOperationTime = 1000.0;
                    this.shakeRotationAngleThreshold = 60;

                    this.lastRotationAngles[0] = 0.0F;
                    this.lastRotationAngles[1] = 0.0F;
                    this.lastRotationAngles[2] = 0.0F;
                    this.lastShakeTime = 0;

                }
            }
            // Shake delivery is re-registered whenever shake is enabled, which also clears the
            // acceleration baselines and lastShakeTime.
            if (this.isShakeEnabled()) {
                this.unregisterShakeListener();

                this.registerShakeIfEnabled();
            }
            ClickOptimizeProxy clickOptimizeProxy = this.clickProxy;
            if (clickOptimizeProxy != null) {
                clickOptimizeProxy.resumeClick();
            }
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }
    }

    /**
     * Shake delivery always stops on detach, but resources are released only for views outside the
     * feeds scene; a feeds view keeps its player until release is called elsewhere.
     */
    @Override
    public final void onDetachedFromWindow() {
        try {
            unregisterShakeListener();
            super.onDetachedFromWindow();

            TemplateInfo adInfo = this.adInfo;
            if (adInfo != null && !adInfo.isFeedsScene()) {

                release();//释放资源
            }

        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }
    }

    public void registerShakeIfEnabled() {
        if (this.isShakeEnabled()) {
            this.registerShakeListener();
        }
    }

    /**
     * Resumes only once resources are ready, so a resume before onReady leaves the start to
     * startPlayback.
     */
    public final void resumeVideo() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null && this.resourceReady && !player.isPlaying()) {
            this.mediaPlayer.start();
        }
    }


    /**
     * Both the template interaction type SHAKE and the request's shakeEnabled must hold; a null
     * adInfo or material gives false.
     */
    public final boolean isShakeEnabled() {
        TemplateInfo adInfo = this.adInfo;
        boolean enabled = false;
        if (adInfo != null) {
            AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(adInfo.template);
            if ((materialConfigBean != null ? materialConfigBean.interactionType : 0) == AdsTemplate$ShakeType.SHAKE.getValue() && shakeEnabled) {
                enabled = true;
            }

        }
        return enabled;
    }

    /**
     * Thresholds are loaded only when shake is enabled; otherwise they keep their default 0
     * values, which matters only if shake gets registered later.
     */
    public void setInterActionListener(View view) {
        if (this.isShakeEnabled()) {
            getShakeOperationTime();
            getShakeAccelerationThreshold();
            getShakeRotationAngleThreshold();
            this.registerShakeListener();
        }

        //设置监听
        view.setOnClickListener(new ClickAction() {
            @Override
            public final void onClickAction() {
                clicked = true;
                if (templateAd != null) {
                    templateAd.onComplete();
                }

            }
        });

        // Returning false leaves the event unconsumed, so child views and click listeners still
        // get it.
        this.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP record coordinates, and the last values of each are
                // stored on the ad.
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action != MotionEvent.ACTION_UP) {
                        return false;
                    }
                    if (templateAd != null) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        templateAd.touchUpX = x;
                        templateAd.touchUpY = y;
                    }
                } else if (templateAd != null) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    templateAd.touchDownX = x;
                    templateAd.touchDownY = y;
                }
                return false;
            }
        });

    }

    /** The view has been put on screen; the feeds view fits its size then. */
    public void onAdShown() {
    }

    public void setOpen(boolean open) {
        this.open = open;
    }


    public final void unregisterShakeListener() {
        try {
            Context context = this.getContext();
            GlobalShakeManager instance;
            synchronized (GlobalShakeManager.class) {
                if (GlobalShakeManager.instance == null) {
                    GlobalShakeManager.instance = new GlobalShakeManager(context);
                }
                instance = GlobalShakeManager.instance;
            }
            instance.unregisterView(this);
        } catch (Exception e) {
            AdLogger.logError(this.getClass().getSimpleName(), e);
        }
    }

    /**
     * Reschedules itself every 1000 ms for as long as a player exists, so the chain ends when
     * release nulls the player. Example with duration 20000: quartiles fire at positions 5000,
     * 10000 and 15000, and the near-end event at 19000 or later. A duration of 0 makes all three
     * quartiles fire on the first tick.
     */
    public void updateProgress() {
        MediaPlayer mediaPlayer = this.mediaPlayer;
        if (mediaPlayer == null) {
            return;
        }
        this.currentPosition = mediaPlayer.getCurrentPosition();

        this.messageHandler.sendEmptyMessageDelayed(1, 1000L);

        int firstQuartilePosition = this.duration / 4;
        int midpointPosition = this.duration / 2;
        int thirdQuartilePosition = (this.duration * 3) / 4;


        if (this.currentPosition >= firstQuartilePosition && !this.firstQuartileSent) {
            this.firstQuartileSent = true;
            AdLogger.trackEvent(this.getContext(), 8, 4, 4, "");

            this.progressListener.onProgress(this.currentPosition, 0);
        }


        if (this.currentPosition >= midpointPosition && !this.midpointSent) {
            this.midpointSent = true;
            AdLogger.trackEvent(this.getContext(), 8, 4, 3, "");

            this.progressListener.onProgress(this.currentPosition, 0);
        }


        if (this.currentPosition >= thirdQuartilePosition && !this.thirdQuartileSent) {
            this.thirdQuartileSent = true;
            AdLogger.trackEvent(this.getContext(), 8, 4, 5, "");

            this.progressListener.onProgress(this.currentPosition, 0);
        }

        // The near-end check needs a positive duration, so an unknown length never reports
        // completion with a 1.
        boolean interupt = this.duration > 0 && this.currentPosition >= this.duration - 1000;

        if (!this.nearEndSent && interupt) {
            this.nearEndSent = true;
            AdLogger.trackEvent(this.getContext(), 8, 4, 2, "");

            this.progressListener.onProgress(this.duration, 1);
        }

    }

    /**
     * The flag reset and the progress tick run even when playback does not start. messageHandler
     * must exist (see initVideoPlayer); if it is null the exception is logged and
     * updateVideoTransform is skipped.
     */
    public void startPlayback() {
        try {
            if (mediaPlayer != null && playRequested && resourceReady) {
                duration = mediaPlayer.getDuration();
                if (active) {
                    mediaPlayer.start();
                }

            }

            this.firstQuartileSent = false;

            this.midpointSent = false;

            this.thirdQuartileSent = false;

            this.nearEndSent = false;

            this.messageHandler.sendEmptyMessageDelayed(1, 0L);

            updateVideoTransform();

        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }

    }

    /**
     * Pausing at completion keeps the player in a state that start can continue from.
     */
    public void onPlaybackCompleted(MediaPlayer mp) {
        this.mediaPlayer = mp;

        mp.pause();

    }

    /**
     * The first call creates the preloader with this view as listener and starts loading. Later
     * calls take the preloader's player, or build one that loads getPreviewImageAlt() and prepares
     * asynchronously, and then check whether everything is already cached.
     */
    public final void loadResources() {
        if (videoPreloader != null) {
            if (adInfo.hasVideo()) {
                MediaPlayer mediaPlayer;
                mediaPlayer = videoPreloader.mediaPlayer;

                if (mediaPlayer != null) {
                    this.mediaPlayer = mediaPlayer;
                    mediaPlayer.setOnPreparedListener(videoPreloader);
                    this.mediaPlayer.setOnCompletionListener(this::onPlaybackCompleted);
                    if (muted) {
                        this.mediaPlayer.setVolume(0.0F, 0.0F);
                    }

                } else {
                    try {
                        this.mediaPlayer = new MediaPlayer();
                        this.mediaPlayer.setOnPreparedListener(videoPreloader);
                        this.mediaPlayer.setOnCompletionListener(new CompletionListener(this));
                        if (muted) {
                            this.mediaPlayer.setVolume(0.0F, 0.0F);
                        }
                        this.mediaPlayer.setDataSource(adInfo.getPreviewImageAlt());
                        this.mediaPlayer.prepareAsync();
                    } catch (Exception e) {
                        AdLogger.logError("BaseAdView", e);
                    }
                }
            }

            // checks whether every resource the ad needs is already in the cache
            AdImageCache preloader = videoPreloader;
            TemplateInfo info = adInfo;
            boolean cached = false;
            try {
                if (preloader.bitmapCache != null) {
                    boolean mainCached;
                    if (info.hasVideo()) {
                        // Video ads count as cached when the preloader is prepared and thirdUrl is
                        // empty or cached; outside the feeds scene a non-empty secondUrl must be
                        // cached as well.
                        boolean videoCached = TextUtils.isEmpty(preloader.thirdUrl) || preloader.bitmapCache.containsKey(preloader.thirdUrl);
                        mainCached = preloader.prepared && videoCached;
                        if (!TextUtils.isEmpty(preloader.secondUrl) && !info.isFeedsScene()) {
                            cached = mainCached && preloader.bitmapCache.containsKey(preloader.secondUrl);
                        } else {
                            cached = mainCached;
                        }
                    } else if (!info.hasImages()) {
                        // An ad with neither video nor images has nothing to wait for and is ready
                        // at once.
                        cached = true;
                    } else {
                        mainCached = preloader.bitmapCache.containsKey(preloader.firstUrl);
                        if (!TextUtils.isEmpty(preloader.secondUrl) && !info.isFeedsScene()) {
                            cached = mainCached && preloader.bitmapCache.containsKey(preloader.secondUrl);
                        } else {
                            cached = mainCached;
                        }
                    }
                }
            } catch (Exception e) {
                AdLogger.logError("AdDataCache", e);
            }

            // onReady is posted rather than called, so it runs after the current call
            // finishes. Otherwise the preloader notifies this view when loading completes.
            if (cached) {
                post(this::onReady);
            } else {
                videoPreloader.listener = this;
            }
        } else {
            videoPreloader = new AdImageCache(this.getContext(), adInfo, this);
            videoPreloader.muted = this.muted;
            videoPreloader.startLoading();
        }
    }

    /**
     * Detects a back-and-forth shake: a reading over the threshold is stored, and a later reading
     * on the same axis with the opposite sign, also over the threshold, counts. Example with
     * threshold 15: x=20 is stored, then x=-18 within shakeOperationTime gives a negative product,
     * so it counts. If the gap exceeds shakeOperationTime, the stored reading is cleared first.
     */
    public final void handleAcceleration(float x, float y, float z) {
        try {
            double threshold = shakeAccelerationThreshold;
            long currentTime = System.currentTimeMillis();

            boolean shakeX = Math.abs(x) > threshold;
            boolean shakeY = Math.abs(y) > threshold;
            boolean shakeZ = Math.abs(z) > threshold;

            if (!shakeX && !shakeY && !shakeZ) {
                return;
            }

            if (currentTime - lastAccelTime > shakeOperationTime) {
                lastAcceleration[0] = 0.0f;
                lastAcceleration[1] = 0.0f;
                lastAcceleration[2] = 0.0f;
                lastAccelTime = 0;
            }

            boolean directionX = shakeX && Math.abs(lastAcceleration[0]) > threshold && lastAcceleration[0] * x < 0.0f;

            boolean directionY = shakeY && Math.abs(lastAcceleration[1]) > threshold && lastAcceleration[1] * y < 0.0f;

            boolean directionZ = shakeZ && Math.abs(lastAcceleration[2]) > threshold && lastAcceleration[2] * z < 0.0f;

            // With no reversal the current reading becomes the new baseline, including axes that
            // were under the threshold.
            if (!directionX && !directionY && !directionZ) {
                lastAcceleration[0] = x;
                lastAcceleration[1] = y;
                lastAcceleration[2] = z;
                lastAccelTime = currentTime;
            } else {
                // A reversal still needs isShakeIntervalPassed, so the first reversal after
                // registration only arms the timer.
                if (isShakeIntervalPassed()) {
                    unregisterShakeListener();
                    clicked = true;
                    clickScene = LogParams$ClickScene.USER_SHAKE;
                    if (templateAd != null) {
                        templateAd.onContainerClick();
                    }

                }

                // The baseline is cleared after every reversal, accepted or not, so the next shake
                // needs a fresh pair of readings.
                lastAcceleration[0] = 0.0f;
                lastAcceleration[1] = 0.0f;
                lastAcceleration[2] = 0.0f;
                lastAccelTime = 0;
            }
        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }

    }

    /**
     * Readings pass three gates: the view is active, the app's process is in the foreground and
     * the view is visible. Accelerometer events then use either reversal detection or a plain
     * per-axis threshold, depending on the material's shakeDirectionCheck. Gyroscope events
     * integrate angular speed into angles and fire when any angle changes by more than the
     * threshold between two consecutive events.
     */
    public final void handleSensorEvent(SensorEvent event) {
        try {
            if (!active) {
                return;
            }
            Context context = this.getContext();

            // only react while the app's own process is in the foreground
            try {
                // Shake events are handled only while this package's process is reported with
                // importance IMPORTANCE_FOREGROUND. If the lookup finds no matching process,
                // or it throws, the event is ignored.
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                if (activityManager == null) {
                    return;
                }
                String packageName = context.getPackageName();
                Iterator<ActivityManager.RunningAppProcessInfo> it = activityManager.getRunningAppProcesses().iterator();
                ActivityManager.RunningAppProcessInfo appProcessInfo;
                do {
                    if (!it.hasNext()) {
                        return;
                    }
                    appProcessInfo = it.next();
                } while (appProcessInfo == null || !packageName.equals(appProcessInfo.processName) || appProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            //摇晃事件检测
            if (VisibilityChecker.isVisible(this)) {
                int type = event.sensor.getType();
                double shakeAccelerationThreshold = this.shakeAccelerationThreshold;
                int shakeRotationAngleThreshold = this.shakeRotationAngleThreshold;
                if (type == Sensor.TYPE_ACCELEROMETER) { //手机加速度传感器
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];

                    TemplateInfo adInfo = this.adInfo;

                    boolean directionCheck = false;
                    if (adInfo != null) {
                        AdConfig2.AdConfigEntry materialConfigBean = TemplateAdUtils.getTemplateMaterial(adInfo.template);
                        if (materialConfigBean != null) {
                            directionCheck = materialConfigBean.shakeDirectionCheck;
                        }
                    }

                    if (directionCheck) {
                        this.handleAcceleration(x, y, z);
                    } else if (Math.abs(x) > shakeAccelerationThreshold || Math.abs(y) > shakeAccelerationThreshold || Math.abs(z) > shakeAccelerationThreshold) {
                        if (this.isShakeIntervalPassed()) {
                            this.unregisterShakeListener();
                            this.clicked = true;
                            this.clickScene = LogParams$ClickScene.USER_SHAKE;
                            if (this.templateAd != null) {
                                this.templateAd.onContainerClick();

                            }
                        }

                    }
                } else if (type == Sensor.TYPE_GYROSCOPE) { //陀螺仪传感器
                    float[] values = event.values;


                    if (0L != this.lastGyroTimestamp) {
                        // Sensor timestamps are in nanoseconds, so 1e-9 gives seconds; rad/s times
                        // seconds adds radians to each angle.
                        float timeDelta = (event.timestamp - this.lastGyroTimestamp) * 1.0E-9F;

                        this.rotationX += values[0] * timeDelta;
                        this.rotationY += values[1] * timeDelta;
                        this.rotationZ += values[2] * timeDelta;

                        float rotationDegreeX = (float) Math.toDegrees((double) this.rotationX);
                        float rotationDegreeY = (float) Math.toDegrees((double) this.rotationY);
                        float rotationDegreeZ = (float) Math.toDegrees((double) this.rotationZ);

                        // The comparison is only between consecutive events. With a 60° threshold,
                        // one step must add more than about 1.047 rad, e.g. 10 rad/s held for 0.11
                        // s.
                        if (this.lastRotationAngles[0] != 0.0F || this.lastRotationAngles[1] != 0.0F || this.lastRotationAngles[2] != 0.0F) {
                            if ((Math.abs(rotationDegreeX - this.lastRotationAngles[0]) > (float) shakeRotationAngleThreshold || Math.abs(rotationDegreeY - this.lastRotationAngles[1]) > (float) shakeRotationAngleThreshold || Math.abs(rotationDegreeZ - this.lastRotationAngles[2]) > (float) shakeRotationAngleThreshold)
                                    && this.isShakeIntervalPassed()) {
                                this.unregisterShakeListener();
                                this.clicked = true;
                                this.clickScene = LogParams$ClickScene.USER_SHAKE;
                                if (this.templateAd != null) {
                                    this.templateAd.onContainerClick();
                                }
                            }
                        }


                        // The baseline moves on every event, so slow rotation that builds up over
                        // many events never crosses the threshold.
                        this.lastRotationAngles[0] = rotationDegreeX;
                        this.lastRotationAngles[1] = rotationDegreeY;
                        this.lastRotationAngles[2] = rotationDegreeZ;
                    }
                    this.lastGyroTimestamp = event.timestamp;
                }

            }

        } catch (Exception e) {
            AdLogger.logError("BaseAdView", e);
        }

    }

    /**
     * Receives the result of optimizeClickWithCallback; an earlier click gives false without
     * building a proxy.
     */
    public interface ClickCallback {
        void onResult(boolean impression);
    }

    /**
     * Holds the view only weakly, so queued progress messages do not keep a detached view in
     * memory. It is built with the current thread's Looper, and message 1 drives updateProgress.
     */
    public static class MessageHandler extends Handler {

        public final WeakReference viewRef;

        public MessageHandler(BaseAdView view) {
            this.viewRef = new WeakReference(view);
        }

        @Override
        public final void handleMessage(Message msg) {
            BaseAdView view = (BaseAdView) this.viewRef.get();
            // Once the view has been collected, queued messages are dropped without effect.
            if (view == null) {
                return;
            }
            if (msg.what == 1) {
                view.updateProgress();

            }

            super.handleMessage(msg);
        }
    }

}
