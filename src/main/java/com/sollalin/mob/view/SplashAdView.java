package com.sollalin.mob.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrinor.dynamic.sdk.R;
import com.sollalin.entity.AdConfig2;
import com.sollalin.mob.ad.AdSession;
import com.sollalin.mob.ad.TemplateAd;

import ad.core2.AdRequest2;
import ad.template.TemplateAdUtils;
import ad.template.TemplateInfo;
import reporting.AdLogger;

/**
 * The full-screen splash ad: its picture (or video) and title, and a skip button that counts the
 * seconds down. At zero the ad closes itself; a tap on skip skips it.
 */
public class SplashAdView extends BaseAdView {

    public ImageView adImage;
    public TextView titleText;
    public TextView skipText;
    public int remainingSeconds;

    public SplashAdView(Activity context, AdRequest2 request, TemplateInfo adInfo, AdSession session, TemplateAd templateAd) {
        super(context, request, adInfo, session, templateAd);
    }

    @Override
    public final void initViews() {
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.splash_ad_layout, this, true);
            adImage = findViewById(R.id.iv_ad);
            titleText = findViewById(R.id.tv_title);
            skipText = findViewById(R.id.tv_skip);
            textureView = findViewById(R.id.video_view);
            volumeButton = findViewById(R.id.iv_volume);
            if (adInfo.hasVideo()) {
                initVideoPlayer();
            } else {
                textureView.setVisibility(View.GONE);
                volumeButton.setVisibility(View.GONE);
            }
            titleText.setText(adInfo.getTitle());
        } catch (Exception e) {
            AdLogger.logError("SplashAdView", e);
        }
    }

    @Override
    public final void onReady() {
        try {
            super.onReady();
            Bitmap picture = adInfo.hasVideo() ? videoPreloader.getThirdBitmap() : videoPreloader.getFirstBitmap();
            if (picture != null && !picture.isRecycled()) {
                adImage.setImageBitmap(picture);
            }
        } catch (Exception e) {
            AdLogger.logError("SplashAdView", e);
        }
    }

    @Override
    public final void buildLayout() {
        try {
            if (isClickModeEnabled()) {
                setInterActionListener(this);
            } else {
                setInterActionListener(adImage);
            }
            skipText.setOnClickListener(v -> optimizeClick(skipText, true));
            AdConfig2.AdConfigEntry entry = TemplateAdUtils.getTemplateMaterial(adInfo.template);
            remainingSeconds = entry != null && entry.countdownEnabled && entry.countdownSeconds > 0
                    ? entry.countdownSeconds : AdConfig2.defaultCountdown;
            showRemaining();
            removeCallbacks(countDown);
            postDelayed(countDown, 1000);
        } catch (Exception e) {
            AdLogger.logError("SplashAdView", e);
        }
    }

    public final void showRemaining() {
        skipText.setText(getContext().getString(R.string.splash_skip, remainingSeconds));
    }

    /** Once a second while the ad is active; at zero the ad closes. */
    public final Runnable countDown = new Runnable() {
        @Override
        public void run() {
            if (destroyed || templateAd == null) {
                return;
            }
            if (active) {
                remainingSeconds--;
            }
            if (remainingSeconds <= 0) {
                templateAd.closeAd();
                return;
            }
            showRemaining();
            postDelayed(this, 1000);
        }
    };

    @Override
    public final void release() {
        removeCallbacks(countDown);
        super.release();
    }
}
