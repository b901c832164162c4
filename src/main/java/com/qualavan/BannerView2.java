/*
 * Builds the content of a banner ad. A video unit with a usable URL gets a player; every other
 * case gets an image view loaded from the unit's image or video thumbnail URL. The player is wired
 * to a listener that reports start, end and quarter-progress events to the unit's session manager.
 * That listener reads the duration captured at start from a field shared with this view. Optional
 * close and action buttons pass clicks to listeners that can be set any time before the click, and
 * a blurred copy of the ad image can be loaded into a background view.
 */
package com.qualavan;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elrinor.dynamic.sdk.R;
import com.qualavan.api.AdError;
import com.qualavan.base.models.AdgainAdUnit;

public class BannerView2 extends FrameLayout {
    /**
     * May be null: createAdView falls back to an image view and getImageUrl returns null in that
     * case.
     */
    public final AdgainAdUnit adUnit;
    public final boolean showClose;
    public ActionListener actionListener;
    public CloseListener closeListener;
    public ImageView closeButton;
    /**
     * Video length as reported by the player when playback starts, cast to int. It stays 0 until
     * then, which makes progress updates return early.
     */
    public int duration;

    public BannerView2(Context context,
                       AdgainAdUnit adUnit,
                       boolean showClose,
                       BannerSize size) {
        super(context);
        this.adUnit = adUnit;
        this.showClose = showClose;
        if (size == null) {
            size = BannerSize.SIZE_320_50;
        }
        setup();
    }

    public void setup() {
    }

    /**
     * Every path except a video unit yields the image view, including a null unit and a unit that
     * is neither video nor image.
     */
    public View createAdView(int width, int height) {
        if (adUnit == null) {
            return createFallbackImage(width, height);
        }
        if (adUnit.isVideoAd()) {
            return createVideoView(width, height);
        } else if (adUnit.isImageAd()) {
            return createFallbackImage(width, height);
        }
        return createFallbackImage(width, height);
    }

    /**
     * Returns the player, or the image view when the video URL is empty or any exception is thrown
     * while building it.
     */
    public final View createVideoView(int width, int height) {
        try {

            VideoPlayerView videoView = new VideoPlayerView(getContext());

            videoView.configure(true, canPlayVideo());

            String videoUrl = adUnit.getVideo_url();
            String title = adUnit.getTitle();

            if (TextUtils.isEmpty(videoUrl)) {

                Logger2.log("BannerView Video URL is empty, fallback to image");

                return createFallbackImage(width,
                        height);
            }
            // The cover image is optional, so any failure while loading it is swallowed and the
            // video view is still returned.
            try {
                String cover = getImageUrl();
                if (!TextUtils.isEmpty(cover) && videoView.getCoverView() != null) {

                    ImageLoader2.with(getContext())
                            .load(cover)
                            .into(videoView.getCoverView());
                }
            } catch (Throwable ignored) {
            }
            // The tracker is attached before the source is handed to the player, so it is already
            // in place when playback callbacks begin.
            attachProgressTracker(videoView);

            videoView.setVideoSource(videoUrl, title);

            videoView.setAutoPlay(true);
            return videoView;
        } catch (Exception e) {
            Logger2.logException("BannerView Failed to create video view, fallback to image", e);
            return createFallbackImage(width,
                    height);
        }
    }

    public final boolean canPlayVideo() {
        return true;
    }

    public final void attachProgressTracker(VideoPlayerView videoView) {
        // Each call installs a new listener with its own three flags, so each quarter event fires
        // at most once per attached listener.
        videoView.setPlaybackListener(new VideoPlaybackListener() {
            private boolean firedOneQuarter = false;
            private boolean firedTwoQuarters = false;
            private boolean firedThreeQuarters = false;

            @Override
            public void onVideoLoad() {
            }

            @Override
            public void onVideoStart() {
                // Stored in the shared field that onProgressUpdate divides by. Until this runs the
                // field is 0 and progress updates are ignored.
                duration = (int) videoView.getDuration();
                if (adUnit.getSessionManager() != null) {
                    adUnit.getSessionManager().trackEvent(adUnit, "video_play_start");
                }
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompleted() {
                if (adUnit.getSessionManager() != null) {
                    adUnit.getSessionManager().trackEvent(adUnit, "video_play_end");
                }
            }

            @Override
            public void onVideoRestart() {
            }

            @Override
            public void onVideoError(AdError error) {
            }

            @Override
            public void onProgressUpdate(long position, long videoDuration) {
                // Uses the duration captured at start, not the videoDuration argument.
                if (duration <= 0 || adUnit == null) {
                    return;
                }

                // Position and duration must share units. Thresholds are tested from the highest
                // down and at most one event fires per update, so a jump past several marks
                // catches up on later updates. With duration 20000 and position 16000 the fraction
                // is 0.8 and three quarters fires. At 16500 that flag is set, so two quarters
                // fires, and the next update fires one quarter.
                float progressFraction = (float) position / duration;
                String eventName = null;

                if (progressFraction >= 0.75 && !firedThreeQuarters) {
                    // Returning before the flag is set leaves the milestone unfired, so it is
                    // tried again on the next update.
                    if (adUnit.getSessionManager() == null) {
                        return;
                    }
                    firedThreeQuarters = true;
                    eventName = "play_three_quarters";
                    adUnit.getSessionManager().trackEvent(adUnit, eventName);
                } else if (progressFraction >= 0.5 && !firedTwoQuarters) {
                    if (adUnit.getSessionManager() == null) {
                        return;
                    }
                    firedTwoQuarters = true;
                    eventName = "play_two_quarters";
                    adUnit.getSessionManager().trackEvent(adUnit, eventName);
                } else if (progressFraction >= 0.25 && !firedOneQuarter) {
                    if (adUnit.getSessionManager() == null) {
                        return;
                    }
                    firedOneQuarter = true;
                    eventName = "play_one_quarters";
                    adUnit.getSessionManager().trackEvent(adUnit, eventName);
                }

            }
        });
    }

    /**
     * Uses center crop and is filled asynchronously from getImageUrl. With no URL the returned
     * view stays blank.
     */
    public ImageView createImageView(int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.with(getContext())
                    .load(imageUrl)
                    .into(imageView);
        }
        return imageView;
    }

    /**
     * Built the same way as createImageView. This is what every non-video path in createAdView
     * returns, and what a failed video build returns.
     */
    public final ImageView createFallbackImage(int width, int height) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String imageUrl = getImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.with(getContext())
                    .load(imageUrl)
                    .into(imageView);
        }
        return imageView;
    }

    public void addCloseButton() {
        // Only acts when showClose was passed as true. Each call adds another button view and
        // replaces the closeButton reference.
        if (!showClose) return;

        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.qualavan_image_ad_close);
        closeButton.setScaleType(ImageView.ScaleType.CENTER);
        // ARGB colour: half-transparent black behind the icon.
        closeButton.setBackgroundColor(0x80000000);
        closeButton.setPadding(
                ScreenUtils2.dpToPixel(2),
                ScreenUtils2.dpToPixel(2),
                ScreenUtils2.dpToPixel(2),
                ScreenUtils2.dpToPixel(2));

        // An 18dp square pinned to the top-left corner with a 4dp inset on both edges.
        int size = ScreenUtils2.dpToPixel(18);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.setMargins(ScreenUtils2.dpToPixel(4), ScreenUtils2.dpToPixel(4), 0, 0);

        addView(closeButton, params);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setCloseListener may be called after the
                // button is added.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
    }

    public Button createButton() {
        return new Button(getContext());
    }

    public void styleButton(Button button) {
        // 子类可以重写此方法自定义按钮样式
    }

    /**
     * Clicks go to whatever actionListener is set when the click happens. With no listener set,
     * the click does nothing.
     */
    public void bindActionButton(View container, Button button) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAction();
                }
            }
        });
    }

    /**
     * Nothing happens for an empty URL or a null target. Load errors and any exception thrown
     * while starting the load are swallowed, leaving the target unchanged.
     */
    public void loadBlurredBackground(final android.widget.ImageView target) {
        try {
            final String imageUrl = getImageUrl();
            if (TextUtils.isEmpty(imageUrl) || target == null) {
                return;
            }

            ImageLoader2.with(getContext()).loadBitmap(imageUrl, new ImageLoader2.ImageLoadCallback() {
                @Override
                public void onLoaded(android.graphics.Bitmap bmp) {
                    try {
                        // Blur radius is 20. If blurring throws, the original bitmap is shown
                        // instead, and either way the alpha is 0.6.
                        android.graphics.Bitmap blurred = BlurUtils.blur(getContext(), bmp, 20f);
                        target.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        target.setImageBitmap(blurred);
                        target.setAlpha(0.6f);
                    } catch (Throwable ignored) {
                        // 模糊失败时降级为直接设置原图
                        target.setImageBitmap(bmp);
                        target.setAlpha(0.6f);
                    }
                }

                @Override
                public void onError(Exception e) {
                    // ignore
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public AdgainAdUnit getAdUnit() {
        return adUnit;
    }

    /**
     * Prefers the unit's image URL, then its video thumbnail. Empty strings count as missing, and
     * null means neither is usable.
     */
    public String getImageUrl() {
        if (adUnit == null) {
            return null;
        }
        String imageUrl = adUnit.getImage_url();
        if (!TextUtils.isEmpty(imageUrl)) {
            return imageUrl;
        }
        String videoThumb = adUnit.getVideoThumbUrl();
        if (!TextUtils.isEmpty(videoThumb)) {
            return videoThumb;
        }
        return null;
    }

    /**
     * Units with the download interaction type get the download label. All others, including a
     * null unit, get the open label.
     */
    public String getButtonText() {
        if (adUnit != null && adUnit.downloadInteractionType()) {
            return "立即下载";
        }
        return "立即打开";
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCloseListener(CloseListener listener) {
        this.closeListener = listener;
    }

    public interface CloseListener {
        void onClose();
    }

    public interface ActionListener {
        void onAction();
    }
}
