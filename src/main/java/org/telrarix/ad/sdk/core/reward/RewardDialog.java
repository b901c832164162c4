/*
 * Runs a full-screen rewarded video ad as a dialog: a 31-second countdown, a bottom info panel
 * that slides up, an accelerate page at second 25, and a completion page. The constructor finds
 * the views, fills them from the ad data, wires listeners, posts material rendering through the
 * handler and starts the countdown; each tick updates the counter and may open the accelerate
 * page. The countdown, video playback, accelerate close timer and window-focus flags are shared
 * state kept in step by the pause and resume helpers. When the countdown finishes the listener is
 * told to grant the reward, and closing always goes through dismissAndClose.
 */
package org.telrarix.ad.sdk.core.reward;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import java.io.InputStream;
import java.net.URL;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.ExecutorUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class RewardDialog extends Dialog {
    private final Context context;
    private final RewardCountdownManager countdownManager;
    /**
     * Delays the accelerate page's close button; created per showing and nulled on cancel so it
     * never fires twice.
     */
    private CountDownTimer accelerateCloseTimer;
    /**
     * True while the accelerate page covers the video; the video callback and the focus handler
     * read it so playback stays paused underneath.
     */
    private boolean isAcceleratePageShowing;
    /**
     * Cleared on the first match so the accelerate page opens at most once, even if the countdown
     * restarts.
     */
    private boolean shouldCheckAccelerate = true;
    /**
     * Used for every delayed or cross-thread UI step: icon bitmaps, material rendering, the panel
     * slide-in and the repeated pauses.
     */
    private final Handler chipHandler;
    private final AdInfoDTO adInfoDTO;
    private final SuperAdListener superAdListener;
    private ImageView iv_reward_app_logo;
    private RelativeLayout rl_mg_reward_app_cta;
    private RelativeLayout rl_mg_shake_info;
    private RelativeLayout rl_reward_complete_info;
    private RelativeLayout rl_reward_acc_complete;
    private RelativeLayout rl_reward_acc_complete_info;
    private TextView tv_mg_reward_acc_app_name;
    private TextView tv_reward_acc_app_desc_info;
    private VideoView videoView;
    private MediaPlayer mediaPlayer;
    private RelativeLayout rl_mg_com_reward_app_cta;

    private TextView tv_com_reward_adresss;
    private ImageView iv_reward_com_app_logo;
    private TextView tv_reward_com_app_name;
    private TextView tv_mg_reward_com_app_version;
    private ImageView iv_video_close;
    private ImageView iv_video_sound;
    private ImageView iv_reward_acc_app_logo;
    private RelativeLayout rl_video_detial_info;
    /**
     * Tracks the mute button state; starts true, so the first tap mutes.
     */
    private boolean videoSound = true;
    private TextView tv_mg_reward_app_name;
    private TextView tv_reward_adresss;
    private TextView tv_mg_reward_app_version;

    /**
     * Countdown length in seconds; multiplied by 1000 when started.
     */
    private static final int INITIAL_COUNTDOWN_SECONDS = 31;
    /**
     * Seconds value at which the accelerate page opens, about 6 seconds into the 31-second
     * countdown.
     */
    private static final long ACCELERATE_TRIGGER_SECOND = 25L;
    /**
     * Seconds cut from the remaining time when the accelerate page is clicked.
     */
    private static final long REDUCE_SECONDS_ON_ACCELERATE = 19L;
    private static final long ACCELERATE_CLOSE_DELAY_MS = 5000L;
    private static final long VIDEO_INFO_PANEL_DELAY_MS = 3000L;

    private TextView tvAccelerateClose;
    private TextView tv_lanmelor_review_text;
    private TextView tv_video_countdown_text;
    private TextView tv_video_countdown;

    public RewardDialog(Context context, SuperAdListener superAdListener, Handler handler, AdInfoDTO adInfoDTO) {
        super(context,R.style.AppThemeFullScreen);
        this.context = context;
        this.chipHandler = handler;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = superAdListener;
        this.setContentView(R.layout.view_reward);
        setCanceledOnTouchOutside(false);
        // The callback runs per tick; it stores the remaining milliseconds so pausing and resuming
        // can restart from that exact point.
        this.countdownManager = new RewardCountdownManager(new RewardCountdownManager.Callback() {
            @Override
            public void onTick(long msUntilFinished) {
                currentRemainingMs = msUntilFinished;
                // Integer division drops the fraction: 25400 ms gives 25, which opens the
                // accelerate page.
                long nowSecond = msUntilFinished / 1000L;
                tv_video_countdown.setText(String.valueOf(nowSecond));
                // Show the accelerate page once, when the countdown reaches the trigger second
                if (shouldCheckAccelerate && nowSecond == ACCELERATE_TRIGGER_SECOND) {
                    shouldCheckAccelerate = false;
                    showAcceleratePage();
                }
            }
            @Override
            public void onFinish() {
                onCountdownFinished();
            }
        });
        // The init steps must run before the countdown starts, because the tick and finish
        // callbacks write to views these methods look up.
        initVideoDetailViews();
        initBottomPanelAnimation();
        initCompletePage();
        initAcceleratePage();
        initClickListeners();
        initMaterialRender();
        // 31 × 1000 gives a 31000 ms countdown.
        countdownManager.start(INITIAL_COUNTDOWN_SECONDS * 1000L);
    }

    /**
     * Collects the touch data recorded by the bound tracker, hands it to the listener when it is a
     * BaseAdListener, then reports the click; other listener types only get the click.
     */
    private void bindClickDataAndFire(View view) {
        StatisticsChip.ClickData clickData = StatisticsChip.getClickDataFromView(view);
        if (this.superAdListener instanceof BaseAdListener) {
            ((BaseAdListener)this.superAdListener).setClickData(clickData);
        }

        this.superAdListener.clicks();
    }

    /**
     * Downloads and decodes the image on the shared single-thread executor, then posts the bitmap
     * through chipHandler so the view is set there rather than on the executor thread; failures
     * are only logged and the view keeps its previous image.
     */
    private void drawingByImageView(String url, ImageView imageView) {
        ExecutorUtils.SINGLE.execute(() -> {
            try {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bm = BitmapFactory.decodeStream(in);
                    this.chipHandler.post(() -> imageView.setImageBitmap(bm));
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }

        });
    }

    /**
     * Fills the playing-state panel with the app icon, name, company and version; the version view
     * is hidden when no version exists, and the completion and shake panels start hidden.
     */
    private void initVideoDetailViews() {
        iv_reward_app_logo = this.findViewById(R.id.iv_reward_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_app_logo);
        tv_mg_reward_app_name = this.findViewById(R.id.tv_mg_reward_app_name);
        tv_mg_reward_app_name.setText(AdInfoUtils.appName(adInfoDTO));
        tv_reward_adresss = this.findViewById(R.id.tv_reward_adresss);
        tv_reward_adresss.setText(AdInfoUtils.corporationName(adInfoDTO));
        tv_mg_reward_app_version = this.findViewById(R.id.tv_mg_reward_app_version);
        if(AdInfoUtils.appVersion(adInfoDTO) != null){
            tv_mg_reward_app_version.setText(AdInfoUtils.appVersion(adInfoDTO));
        }else{
            tv_mg_reward_app_version.setVisibility(View.GONE);
        }

        rl_video_detial_info = this.findViewById(R.id.rl_video_detial_info);

        rl_reward_complete_info = this.findViewById(R.id.rl_reward_complete_info);
        rl_reward_complete_info.setVisibility(View.GONE);

        tv_video_countdown_text = this.findViewById(R.id.tv_video_countdown_text);
        tv_video_countdown = this.findViewById(R.id.tv_video_countdown);

        rl_mg_shake_info = this.findViewById(R.id.rl_mg_shake_info);
        rl_mg_shake_info.setVisibility(View.GONE);
    }

    /**
     * Waits for the first layout so the panel's size is known, then removes the listener so this
     * runs once.
     */
    private void initBottomPanelAnimation() {
        rl_video_detial_info.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rl_video_detial_info.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int viewWidth = rl_video_detial_info.getHeight();
                    int margin = ((RelativeLayout.LayoutParams) rl_video_detial_info.getLayoutParams()).bottomMargin;
                    // Height plus bottom margin pushes the panel just off screen: a 120 px panel
                    // with a 20 px margin moves down 140 px.
                    int totalHeight = viewWidth + margin;
                    rl_video_detial_info.setTranslationY(totalHeight);
                    // After 3 seconds the panel slides from that offset back to 0 over 400 ms,
                    // slowing at the end.
                    chipHandler.postDelayed(() -> {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(rl_video_detial_info, "translationY", (float)totalHeight, 0.0f);
                        animator.setDuration(400L);
                        animator.setInterpolator(new DecelerateInterpolator());
                        animator.start();
                    }, VIDEO_INFO_PANEL_DELAY_MS);
                }
            }
        );
    }

    /**
     * Builds the completion page with the same ad details as the video panel; its review text
     * replays the video and its CTA reports a click.
     */
    private void initCompletePage() {
        tv_lanmelor_review_text =  this.findViewById(R.id.tv_lanmelor_review_text);
        tv_lanmelor_review_text.setOnClickListener(v -> replay());

        tv_reward_com_app_name = this.findViewById(R.id.tv_reward_com_app_name);
        tv_reward_com_app_name.setText(AdInfoUtils.appName(adInfoDTO));

        tv_mg_reward_com_app_version = this.findViewById(R.id.tv_mg_reward_com_app_version);
        if(AdInfoUtils.appVersion(adInfoDTO) != null){
            tv_mg_reward_com_app_version.setText(AdInfoUtils.appVersion(adInfoDTO));
        }else{
            tv_mg_reward_com_app_version.setVisibility(View.GONE);
        }
        tv_com_reward_adresss = this.findViewById(R.id.tv_com_reward_adresss);
        tv_com_reward_adresss.setText(AdInfoUtils.corporationName(adInfoDTO));
        iv_reward_com_app_logo = this.findViewById(R.id.iv_reward_com_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_com_app_logo);

        rl_mg_com_reward_app_cta = this.findViewById(R.id.rl_mg_com_reward_app_cta);
        bindCtaClick(rl_mg_com_reward_app_cta);
    }

    /**
     * Builds the accelerate page, hidden until the countdown reaches the trigger second; clicking
     * its info area both reports an ad click and shortens the countdown.
     */
    private void initAcceleratePage() {
        rl_reward_acc_complete = this.findViewById(R.id.rl_reward_acc_complete);
        rl_reward_acc_complete.setVisibility(View.GONE);

        iv_reward_acc_app_logo = this.findViewById(R.id.iv_reward_acc_app_logo);
        drawingByImageView(AdInfoUtils.getAppIconUrl(adInfoDTO), iv_reward_acc_app_logo);

        tv_mg_reward_acc_app_name = this.findViewById(R.id.tv_mg_reward_acc_app_name);
        tv_mg_reward_acc_app_name.setText(AdInfoUtils.appName(adInfoDTO));

        tv_reward_acc_app_desc_info = this.findViewById(R.id.tv_reward_acc_app_desc_info);
        tv_reward_acc_app_desc_info.setText(AdInfoUtils.getAdDescription(adInfoDTO));

        rl_reward_acc_complete_info = this.findViewById(R.id.rl_reward_acc_complete_info);
        StatisticsChip.bindTouchTracker(rl_reward_acc_complete_info);

        rl_reward_acc_complete_info.setOnClickListener(v -> {
            bindClickDataAndFire(v);
            onAccelerateClicked();
        });

        tvAccelerateClose = this.findViewById(R.id.tv_accelerate_close);
        // The close view is optional in the layout; without it the close timer is never started.
        if (tvAccelerateClose != null) {
            tvAccelerateClose.setOnClickListener(v -> closeAcceleratePageAndResumeCountdown());
        }
    }

    private void initClickListeners() {
        iv_video_close = this.findViewById(R.id.iv_video_close);
        iv_video_close.setOnClickListener(v -> showExitConfirmDialog());

        rl_mg_reward_app_cta = this.findViewById(R.id.rl_mg_reward_app_cta);
        bindCtaClick(rl_mg_reward_app_cta);

        iv_video_sound = this.findViewById(R.id.iv_video_sound);
        iv_video_sound.setOnClickListener(v -> toggleVideoSound());
    }

    /**
     * The touch tracker is bound first so the click handler has touch data to read.
     */
    private void bindCtaClick(View cta) {
        StatisticsChip.bindTouchTracker(cta);
        cta.setOnClickListener(v -> bindClickDataAndFire(v));
    }

    /**
     * Rendering is posted rather than run inline, so it happens on a later handler turn after the
     * constructor has returned.
     */
    private void initMaterialRender() {
        chipHandler.post(() -> {
            MaterialLayout materialLayout = findViewById(R.id.native_image_ad_material);
            materialLayout.render(
                    superAdListener,
                    adInfoDTO,
                    materialLayout,
                    buildMaterialCallback()
            );
        });
    }

    private MaterialCallback buildMaterialCallback() {
        return new MaterialCallback() {
            @Override
            public void image(MaterialBean bean) {
            }

            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean bean) {
                RewardDialog.this.mediaPlayer = mediaPlayer;
                RewardDialog.this.videoView = videoView;

                if (isAcceleratePageShowing && RewardDialog.this.videoView != null) {
                    RewardDialog.this.videoView.pause();
                    chipHandler.post(() -> {
                        if (isAcceleratePageShowing && RewardDialog.this.videoView != null) {
                            if (RewardDialog.this.videoView.isPlaying()) {
                                RewardDialog.this.videoView.pause();
                            }
                        }
                    });
                }

                // On completion the video is paused in place; replay seeks back to 0 to play
                // again.
                RewardDialog.this.videoView.setOnCompletionListener(mp -> RewardDialog.this.videoView.pause());
            }
        };
    }

    /**
     * Back is ignored while the accelerate page is visible, so the user must use its own controls.
     */
    @Override
    public void onBackPressed() {
        if (rl_reward_acc_complete.getVisibility() == View.VISIBLE) {
            return;
        }
        showExitConfirmDialog();
    }

    /**
     * Reads the remaining seconds from the countdown text; unparsable text counts as 0. With time
     * left, a confirmation dialog warns the reward will be lost and closes only on confirm; at 0
     * it closes directly.
     */
    private void showExitConfirmDialog() {
        long currentSeconds;
        try {
            currentSeconds = Long.parseLong(tv_video_countdown.getText().toString());
        } catch (NumberFormatException e) {
            currentSeconds = 0;
        }
        if (currentSeconds > 0) {
            new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("观看未完成，将无法获得奖励，确认关闭吗？")
                .setPositiveButton("确认", (dialog, which) -> {
                    dismissAndClose();
                })
                .setNegativeButton("取消", null)
                .show();
        } else {
            dismissAndClose();
        }
    }

    /**
     * Starts true so the first focus loss pauses; the flag makes pause and resume run only on real
     * transitions.
     */
    private boolean isInForeground = true;
    /**
     * Last remaining time reported by a tick; set to 0 when the countdown finishes.
     */
    private long currentRemainingMs;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (!isInForeground) {
                resumeFromBackground();
            }
            isInForeground = true;
        } else {
            if (isInForeground) {
                pauseForBackground();
            }
            isInForeground = false;
        }
    }

    /**
     * If the accelerate page is up, the countdown stays paused and the video is paused twice, the
     * second time 100 ms later in case playback restarts after focus returns. Otherwise the
     * countdown resumes from the stored time.
     */
    private void resumeFromBackground() {
        if (rl_reward_acc_complete != null && rl_reward_acc_complete.getVisibility() == View.VISIBLE) {
            isAcceleratePageShowing = true;
            pauseVideo();
            chipHandler.postDelayed(() -> {
                pauseVideo();
            }, 100L);
        } else {
            resumeCountdownFromCurrentRemaining();
            // Only a video that was playing when focus went is resumed; a finished one stays put.
            if (videoPlayingBeforePause) {
                resumeVideo();
            }
        }
    }

    private boolean videoPlayingBeforePause;

    /**
     * Records whether the video was playing before pausing, so resuming does not restart a video
     * that had already stopped.
     */
    private void pauseForBackground() {
        videoPlayingBeforePause = videoView != null && videoView.isPlaying();
        countdownManager.pause();
        pauseVideo();
    }

    /**
     * Pauses the countdown before showing the page so no ticks run while it is visible; the close
     * timer then starts.
     */
    private void showAcceleratePage() {
        countdownManager.pause();
        isAcceleratePageShowing = true;
        rl_reward_acc_complete.setVisibility(View.VISIBLE);
        pauseVideo();
        startAccelerateCloseTimer();
    }

    /**
     * A remaining time of 0 means finished or never ticked, so nothing is resumed.
     */
    private void resumeCountdownFromCurrentRemaining() {
        if (currentRemainingMs > 0) {
            countdownManager.resume(currentRemainingMs);
        }
    }

    /**
     * The countdown restarts with the shorter time and the video resumes through
     * reduceCountdownBySeconds.
     */
    private void onAccelerateClicked() {
        reduceCountdownBySeconds(REDUCE_SECONDS_ON_ACCELERATE);
        rl_reward_acc_complete.setVisibility(View.GONE);
        isAcceleratePageShowing = false;
    }

    /**
     * Dismissing without clicking keeps the full remaining time: the countdown and video pick up
     * where they paused.
     */
    private void closeAcceleratePageAndResumeCountdown() {
        isAcceleratePageShowing = false;
        rl_reward_acc_complete.setVisibility(View.GONE);
        cancelAccelerateCloseTimer();
        resumeCountdownFromCurrentRemaining();
        resumeVideo();
    }

    /**
     * Works in whole seconds: 25400 ms gives 25 − 19 = 6, restarting at 6000 ms; at 10 s, 10 − 19
     * is clamped to 0, so start(0) is called.
     */
    private void reduceCountdownBySeconds(long seconds) {
        long currentRemainingSeconds = currentRemainingMs / 1000L;
        long newRemainingSeconds = currentRemainingSeconds - seconds;
        if (newRemainingSeconds < 0) {
            newRemainingSeconds = 0;
        }
        countdownManager.start(newRemainingSeconds * 1000L);
        resumeVideo();
    }

    /**
     * Any earlier timer is cancelled first. Only onFinish acts: after 5 seconds the close view is
     * shown with its label.
     */
    private void startAccelerateCloseTimer() {
        cancelAccelerateCloseTimer();
        if (tvAccelerateClose == null) {
            return;
        }
        accelerateCloseTimer = new CountDownTimer(ACCELERATE_CLOSE_DELAY_MS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                tvAccelerateClose.setText("关闭");
                tvAccelerateClose.setVisibility(View.VISIBLE);
            }
        };
        accelerateCloseTimer.start();
    }

    private void cancelAccelerateCloseTimer() {
        if (accelerateCloseTimer != null) {
            accelerateCloseTimer.cancel();
            accelerateCloseTimer = null;
        }
    }

    /**
     * Both helpers check the current state, so repeated calls and calls before the video exists do
     * nothing.
     */
    private void pauseVideo() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void resumeVideo() {
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * Clears the remaining time so later resumes do nothing, swaps the counter for the reward text
     * and tells the listener to grant the reward. The completion page replaces the info panel only
     * when a video was delivered; the accelerate page and its timer are closed either way.
     */
    private void onCountdownFinished() {
        currentRemainingMs = 0;
        tv_video_countdown.setVisibility(View.GONE);
        tv_video_countdown_text.setText(R.string.mg_reward_video_reward);
        this.superAdListener.reward();
        if (videoView != null) {
            rl_reward_complete_info.setVisibility(View.VISIBLE);
            rl_video_detial_info.setVisibility(View.GONE);
        }
        rl_reward_acc_complete.setVisibility(View.GONE);
        cancelAccelerateCloseTimer();
    }

    /**
     * Does nothing until the video callback has supplied a player; otherwise switches volume
     * between 0 and 1 and updates the icon to match.
     */
    private void toggleVideoSound() {
        if (this.mediaPlayer == null) {
            return;
        }
        if (videoSound) {
            this.mediaPlayer.setVolume(0.0f, 0.0f);
            iv_video_sound.setImageResource(R.drawable.mg_video_no_sund);
            videoSound = false;
        } else {
            this.mediaPlayer.setVolume(1.0f, 1.0f);
            iv_video_sound.setImageResource(R.drawable.mg_video_sound);
            videoSound = true;
        }
    }


    /**
     * Restores the playing-state panel and restarts the video from 0; the countdown is not
     * restarted, so no second reward follows.
     */
    private void replay() {
        if (videoView == null) {
            return;
        }
        rl_reward_complete_info.setVisibility(View.GONE);
        rl_video_detial_info.setVisibility(View.VISIBLE);
        videoView.pause();
        videoView.seekTo(0);
        videoView.start();
    }

    /**
     * Cancels the countdown and close timer so neither callback runs after the dialog is gone,
     * then notifies the listener.
     */
    private void dismissAndClose() {
        this.dismiss();
        countdownManager.cancel();
        cancelAccelerateCloseTimer();
        this.superAdListener.closeAd();
    }

    /**
     * The shake panel is hidden at init and shown only through this call.
     */
    public void showShakeGrade() {
        rl_mg_shake_info.setVisibility(View.VISIBLE);
    }

}
