/*
 * Shows an in-feed ad inside the view hierarchy, on top of BaseAdView. getLayoutId picks one of
 * four layouts from the template's style string, choosing at random when the string holds several
 * comma-separated styles, and records that layout's design height. initViews inflates the layout,
 * binds the widgets and fills in the texts. onAdShown then scales the whole view so the design
 * fits both the given width and maxHeight. Video ads pause on completion and show a reload
 * overlay. When shake is enabled, buildLayout starts a one-second tick that registers the shake
 * listener only while the view is visible.
 */
package com.sollalin.mob.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.entity.AdConfig2;
import com.sollalin.entity.AdsTemplate;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.TemplateAd;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;

import app.ui.view.FeedsCompleteAction;
import app.ui.view.FeedsPlaybackAction;
import app.ui.view.FeedsRefreshRunnable;
import app.ui.view.FeedsReplayAction;
import app.ui.view.HideViewRunnable;
import app.ui.view.ReplayClickListener;


import java.util.Random;

import reporting.AdLogger;

import ui.AnimationUtil2;
import ui.BitmapUtil;
import ui.VisibilityChecker;

public class FeedsAdView extends BaseAdView {
    private static final String TAG = "FeedsAdView";
    /**
     * Design width in dp that adWidth is compared against. It is static, so the screen width
     * written in initViews applies to every instance. For example, adWidth 300 against 375 gives a
     * scale of 0.8.
     */
    public static int contentWidthDp = 375;
    public ConstraintLayout shakeLayout;
    public ImageView shakeImage;
    /**
     * Available width in dp. A value of -1 passed to the constructor is replaced by the screen
     * width in dp.
     */
    public int adWidth;
    /**
     * Style string chosen by getLayoutId; with several candidates it can differ between instances
     * of the same template.
     */
    public String layoutTemplate;
    /**
     * Design height in dp of the inflated layout: 94 for the side-by-side layouts and 306 for the
     * stacked ones. It stays 0 until getLayoutId runs.
     */
    public int templateHeight;
    public TextView titleText;
    public TextView subTitleText;
    public ImageView closeButton;
    public ImageView adImage;
    public TextView moreText;
    public ConstraintLayout containerLayout;
    public ProgressBar videoProgressBar;
    public TextView videoProgressText;
    public TextView appNameText;
    public ImageView adLogo;
    public ImageView backgroundImage;
    public TextView interactionText;
    public Group videoGroup;
    public ConstraintLayout reloadLayout;
    public ConstraintLayout reloadContentLayout;
    public TextView videoMoreText;
    /**
     * When true, registerShakeIfEnabled does nothing and timeTickRunnable stops registering and
     * rescheduling.
     */
    public boolean closed = false;
    /**
     * Height cap in the same units as templateHeight; 0 or less means the scale is bounded by
     * width only.
     */
    public final int maxHeight;

    /**
     * For adWidth -1 the width comes from the screen, e.g. 1080 px at density 3.0 gives 360 dp.
     */
    public FeedsAdView(Activity context, AdRequest2 request, TemplateInfo adInfo, AdSession session, int adWidth, int maxHeight, TemplateAd templateAd) {
        super(context, request, adInfo, session, templateAd);
        this.adWidth = adWidth;
        this.maxHeight = maxHeight;
        if (this.adWidth == -1) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            this.adWidth = (int) (dm.widthPixels / dm.density);
        }
    }

    /**
     * Maps the template's style to a layout and sets templateHeight as a side effect. An absent
     * material, an unknown style or any exception falls back to the left-image layout at 94 dp, so
     * a layout id is always returned.
     */
    private int getLayoutId() {
        int layoutId;
        try {
            AdConfig2.AdConfigEntry material = TemplateAdUtils.getTemplateMaterial(adInfo.template);
            String template = material != null ? material.templateStyle : AdsTemplate.FeedsTemplate.LEFT_AND_RIGHT.getValue();
            // A style with no comma yields one element and takes the else branch. "a,b" yields
            // two, and each is chosen with chance 1/2.
            String[] templates = template.split(",");
            if (templates.length > 1) {
                layoutTemplate = templates[new Random().nextInt(templates.length)];
            } else {
                AdConfig2.AdConfigEntry singleMaterial = TemplateAdUtils.getTemplateMaterial(adInfo.template);
                layoutTemplate = singleMaterial != null ? singleMaterial.templateStyle : AdsTemplate.FeedsTemplate.LEFT_AND_RIGHT.getValue();
            }
            if (TextUtils.equals(layoutTemplate, AdsTemplate.FeedsTemplate.LEFT_AND_RIGHT.getValue())) {
                templateHeight = 94;
                layoutId = R.layout.feeds_ad_left_image_layout;
            } else if (TextUtils.equals(layoutTemplate, AdsTemplate.FeedsTemplate.RIGHT_AND_LEFT.getValue())) {
                templateHeight = 94;
                layoutId = R.layout.feeds_ad_right_image_layout;
            } else if (TextUtils.equals(layoutTemplate, AdsTemplate.FeedsTemplate.BOTTOM_AND_TOP.getValue())) {
                templateHeight = 306;
                layoutId = R.layout.feeds_ad_top_image_layout;
            } else if (TextUtils.equals(layoutTemplate, AdsTemplate.FeedsTemplate.TOP_AND_BOTTOM.getValue())) {
                templateHeight = 306;
                layoutId = R.layout.feeds_ad_bottom_image_layout;
            } else {
                templateHeight = 94;
                layoutId = R.layout.feeds_ad_left_image_layout;
            }
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
            templateHeight = 94;
            layoutId = R.layout.feeds_ad_left_image_layout;
        }
        return layoutId;
    }

    @Override
    public final void onAdShown() {
        try {
            if (this.maxHeight <= 0) {
                volume = adWidth / (float) contentWidthDp;
            } else {
                if (adWidth / (float) contentWidthDp > (maxHeight / (float) templateHeight)) {
                    volume = (maxHeight / (float) templateHeight);
                } else {
                    volume = (adWidth / (float) contentWidthDp);
                }
            }
            // Scaling happens before the too-small check, so the view is scaled even when the
            // container is reported as too small.
            setPivotAndScale(this);
            // A scale at or below AdConfig2.minScale is reported to templateAd as a container that
            // is too small.
            if (volume <= AdConfig2.minScale) {
                templateAd.onContainerTooSmall();
            }
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    /**
     * Scales the view about its centre and gives adLogo the inverse scale, so the logo keeps its
     * size on screen; volume 0.8 gives the logo 1.25, and 0.8 × 1.25 = 1. The inverse is skipped
     * at 0 or below to avoid dividing by zero. Before layout, width and height are 0, so the pivot
     * is the top-left corner.
     */
    private void setPivotAndScale(View view) {
        try {
            float pivotX = view.getWidth() / 2f;
            float pivotY = view.getHeight() / 2f;
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            view.setScaleX(volume);
            view.setScaleY(volume);
            if (volume > 0) {
                adLogo.setScaleY(1f / volume);
                adLogo.setScaleX(1f / volume);
            }
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    @Override
    public final void onReady() {
        // Corner radius in dp despite the name; it is converted to pixels below.
        final float dp2px = 2;
        try {
            super.onReady();
            if (adInfo.hasImages()) {
                if (videoPreloader.getFirstBitmap() != null && !videoPreloader.getFirstBitmap().isRecycled()) {
                    Bitmap imageBitmap = videoPreloader.getFirstBitmap();
                    ImageView imagePreviewView = adImage;
                    if (imageBitmap != null && !imageBitmap.isRecycled() && imagePreviewView != null) {
                        try {
                            Context context = imagePreviewView.getContext();
                            if (context != null) {
                                float adCornerRadius =  dp2px;
                                float requestedRadius = adCornerRadius;
                                float density = context.getResources().getDisplayMetrics().density;
                                // Rounds to the nearest pixel; at density 3.0, 2 × 3 + 0.5 = 6.5
                                // truncates to 6.
                                int radius = (int) (requestedRadius * density + 0.5f);
                                // The rounded copy is shown only if roundCorner returns a usable
                                // bitmap; otherwise adImage keeps whatever it had.
                                Bitmap roundedCornerBitmap = BitmapUtil.roundCorner(imageBitmap, radius);
                                if (roundedCornerBitmap != null && !roundedCornerBitmap.isRecycled()) {
                                    imagePreviewView.setImageBitmap(roundedCornerBitmap);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Video ads get the third preloaded frame, blurred, behind the video, or plain black
            // when that frame is missing or recycled.
            if (adInfo.hasVideo()) {
                backgroundImage.setVisibility(View.VISIBLE);
                if (videoPreloader.getThirdBitmap() != null && !videoPreloader.getThirdBitmap().isRecycled()) {
                    backgroundImage.setImageBitmap(BitmapUtil.blur(videoPreloader.getThirdBitmap()));
                } else {
                    backgroundImage.setBackgroundColor(Color.BLACK);
                }
            }
            // The subtitle is set only when the first entity has a description; the text itself
            // comes from adInfo.getDescription.
            if (TemplateAdUtils.isValid(adInfo.template)) {
                AdConfig2.AdEntityInfo entity = adInfo.template.entities.get(0);
                if (entity.description != null) {
                    subTitleText.setText(adInfo.getDescription());
                }
            }
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    @Override
    public final void onPlaybackCompleted(MediaPlayer mp) {
        mediaPlayer = mp;
        mediaPlayer.pause();
        reloadLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void release() {
        // Removing the tick first keeps timeTickRunnable from touching shake listeners after the
        // base class has released its state.
        removeCallbacks(timeTickRunnable);
        super.release();
    }

    @Override
    public final void initViews() {
        try {
            LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
            backgroundImage = findViewById(R.id.iv_background);
            titleText = findViewById(R.id.tv_title);
            subTitleText = findViewById(R.id.tv_sub_title);
            closeButton = findViewById(R.id.iv_close);
            adImage = findViewById(R.id.iv_ad);
            adLogo = findViewById(R.id.iv_ad_logo);
            ImageView logoImage = findViewById(R.id.iv_logo);
            moreText = findViewById(R.id.tv_more);
            textureView = findViewById(R.id.video_view);
            volumeButton = findViewById(R.id.iv_volume);
            videoProgressText = findViewById(R.id.tv_video_progress);
            videoProgressBar = findViewById(R.id.video_progress);
            videoGroup = findViewById(R.id.group_video);
            shakeLayout = findViewById(R.id.ct_shake);
            // The shake image and interaction text are looked up inside shakeLayout, so they are
            // found only if that layout is present.
            shakeImage = shakeLayout.findViewById(R.id.iv_shake);
            interactionText = shakeLayout.findViewById(R.id.tv_interaction);
            containerLayout = findViewById(R.id.container);

            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            // Overwrites the static design width with the current screen width in dp for every
            // instance. After this, an adWidth taken from the screen gives a width ratio of 1.
            contentWidthDp = (int) (dm.widthPixels / dm.density);

            String moreButtonText = TextUtils.isEmpty(AdConfig2.moreButtonText) ? getContext().getString(R.string.know_more) : AdConfig2.moreButtonText;
            moreText.setText(moreButtonText);
            // Reload views exist only for video ads, so reloadLayout stays null for image ads.
            if (adInfo.hasVideo()) {

                initReloadViews();
            }
            // Fall back to a random placeholder title when the ad has none
            String title = TemplateAdUtils.getAdTitle(adInfo.template);
            if (TextUtils.isEmpty(title)) {
                String[] lostTitles = adInfo.context.getResources().getStringArray(R.array.ad_title_lost);
                title = lostTitles[new Random().nextInt(lostTitles.length)];
            }
            titleText.setText(title);
            closeButton.setOnClickListener(new FeedsReplayAction(this));
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    @Override
    public final void startPlayback() {
        super.startPlayback();
        adImage.setVisibility(View.INVISIBLE);
        videoProgressBar.setMax(duration);
    }

    @Override
    public final void pauseAd() {
        super.pauseAd();
        pauseVideo();
    }

    @Override
    public final void resumeAd() {
        try {
            super.resumeAd();
            resumeVideo();
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                videoGroup.setVisibility(View.VISIBLE);
                reloadLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        // buildLayout runs on every attach, but its open guard makes the setup happen only once.
        super.onAttachedToWindow();
        buildLayout();
    }

    @Override
    public final void registerShakeIfEnabled() {
        if (closed) {
            return;
        }
        super.registerShakeIfEnabled();
    }


    @Override
    public final void buildLayout() {
        if (open) {
            return;
        }
        if (isShakeEnabled()) {
            shakeLayout.setVisibility(VISIBLE);
            interactionText.setOnClickListener(new FeedsPlaybackAction(this));
            AnimationUtil2.startShake(shakeImage);
            // The handler is created lazily so a later call reuses the same instance.
            if (messageHandler == null) {
                messageHandler = new MessageHandler(this);
            }
            messageHandler.postDelayed(new HideViewRunnable(this), 3000);
            AdConfig2.AdConfigEntry material = TemplateAdUtils.getTemplateMaterial(adInfo.template);
            if ((material != null ? material.autoRefresh : 0) == 1) {
                AdConfig2.AdConfigEntry refreshMaterial = TemplateAdUtils.getTemplateMaterial(adInfo.template);
                double refreshSeconds = refreshMaterial != null ? refreshMaterial.refreshInterval : 0.0;
                // A NaN interval is treated as no delay
                messageHandler.postDelayed(new FeedsRefreshRunnable(this), (long) ((Double.isNaN(refreshSeconds) ? 0.0 : refreshSeconds) * 1000));
            }
        } else {
            shakeLayout.setVisibility(GONE);
        }
        if (isClickModeEnabled()) {
            setInterActionListener(this.containerLayout);
        } else {
            setInterActionListener(moreText);
        }
        if (isShakeEnabled()) {
            // Starts the one-second tick loop; timeTickRunnable reposts itself from then on.
            postDelayed(timeTickRunnable, 1000);
        }
        optimizeClick(interactionText, false);
        setOpen(true);
    }

    @Override
    public final void updateProgress() {
        try {
            super.updateProgress();
            videoProgressBar.setProgress(currentPosition);
            // Shows the remaining time as mm:ss. For example, duration 95000 and position 20000
            // leave 75 s, shown as 01:15.
            videoProgressText.setText(String.format("%02d:%02d", (duration - currentPosition) / 1000 / 60, (duration - currentPosition) / 1000 % 60));
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    /**
     * Binds the reload overlay, wires its buttons and initialises the video player; it is called
     * from initViews only for video ads. The app name is hidden when getLogoTitle is empty.
     */
    public final void initReloadViews() {
        try {
            reloadLayout = findViewById(R.id.ct_reload);
            ImageView logoImage = findViewById(R.id.iv_app_logo);
            appNameText = findViewById(R.id.tv_app);
            videoMoreText = findViewById(R.id.tv_video_more);
            reloadContentLayout = reloadLayout.findViewById(R.id.reload_layout);
            videoMoreText.setOnClickListener(new FeedsCompleteAction(this));
            if (TextUtils.isEmpty(getLogoTitle())) {
                appNameText.setVisibility(View.GONE);
            } else {
                appNameText.setVisibility(View.VISIBLE);
                appNameText.setText(getLogoTitle());
            }
            videoGroup.setVisibility(View.VISIBLE);
            reloadContentLayout.setOnClickListener(new ReplayClickListener(this));
            initVideoPlayer();
        } catch (Exception e) {
            AdLogger.logError(TAG, e);
        }
    }

    /**
     * Runs every second while the view is active, shake is enabled and the view is not closed. It
     * keeps the shake listener registered only while VisibilityChecker reports the view as
     * visible. Once any of those conditions fails, it stops reposting, which ends the loop.
     */
    public final Runnable timeTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!active) {
                return;
            }
            if (isShakeEnabled() && !closed) {

                if (VisibilityChecker.isVisible(FeedsAdView.this)) {
                    registerShakeListener();
                } else {
                    unregisterShakeListener();
                }
            }
            if (isShakeEnabled() && !closed) {
                postDelayed(timeTickRunnable, 1000);
            }
        }
    };


}
