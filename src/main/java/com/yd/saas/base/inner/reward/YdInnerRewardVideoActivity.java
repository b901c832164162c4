/*
 * Shows a self-rendered native ad full screen as a reward video, timed by a one-second countdown
 * instead of by video progress events. A static listener, set with setRewardVideoListener before
 * the activity starts, supplies the AdSource and NativeAd and receives every callback; without it,
 * or without both objects, the activity finishes at once. onCreate sets orientation, then
 * initViews hides the controls and initData binds the ad and starts the countdown. Each tick while
 * resumed may reveal the reward tips and skip button, and the final tick shows close and grants
 * the reward through playEnd and checkReward, which fire onReward at most once.
 */
package com.yd.saas.base.inner.reward;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.widget.YdCommonDialog;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.common.util.YdImmersiveUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.R;

public class YdInnerRewardVideoActivity extends Activity implements View.OnClickListener {
    /**
     * Static, so it is shared by every instance and outlives each one; initData finishes the
     * activity when it is null.
     */
    private static InnerRewardVideoListener rewardVideoListener;

    private AdSource mAdSource;
    private NativeAd mNativeAd;

    private NativeAdView nativeAdView;
    private RelativeLayout mSelfRender;
    private TextView tv_has_reward;
    private YdCommonDialog skipDialog;

    private LinearLayout mRewardTipsView;
    private ImageView mCloseImageView;//关闭按钮
    private TextView mSkipTextView;//跳过按钮
    private TextView mDurationCountdownTextView;//倒计时

    /**
     * Set only by checkReward, so onReward fires once; it also drops the text suffix in
     * setDurationCountdown.
     */
    private boolean hasReward;//是否达成了奖励
    /**
     * Total countdown in milliseconds, rd_countdown seconds times 1000; for example 15 gives
     * 15000.
     */
    private int getRewardTime;//获取奖励的时间间隔
    /**
     * Counts foreground seconds in milliseconds, advanced 1000 per resumed tick, not the media's
     * real playback position.
     */
    private int curPosition;//当前播放进度
    /**
     * Becomes true only when rd_type is 0 and elapsed time passes rd_click_time; after that, an ad
     * click counts as earning the reward.
     */
    private boolean canClickReward;//是否达成了奖励获取前置条件
    /**
     * Created during activity construction on the main thread, so the countdown runnable runs on
     * the UI thread and may touch views.
     */
    private Handler mDurationCountdownHandler = new Handler();

    /**
     * Toggled by onResume and onPause; ticks do not advance while it is false.
     */
    private boolean mIsResume = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Extra "draw_type" 0, or absent, gives sensor portrait; any other value gives sensor
        // landscape. On failure finish() is requested, but super.onCreate still runs below, as
        // Activity requires.
        try {
            //判断横竖屏
            int type = getIntent().getIntExtra("draw_type", 0);
            if (type == 0) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            YdImmersiveUtils.setImmersiveStatusBar(this);
            YdImmersiveUtils.setStatusBarLightMode(this, true);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            finish();
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_activity_reward_video);
        initViews();
        initData();
    }

    private void initViews() {
        try {
            tv_has_reward = findViewById(R.id.tv_has_reward);
            nativeAdView = findViewById(R.id.na_root);//外层跟布局
            mSelfRender = findViewById(R.id.rl_self_render);
            mRewardTipsView = findViewById(R.id.ll_yd__reward_video_tips);
            mCloseImageView = findViewById(R.id.iv_yd__reward_video_close);
            mSkipTextView = findViewById(R.id.tv_yd_reward_video_skip);
            mDurationCountdownTextView = findViewById(R.id.tv_yd__reward_video_duration_countdown);
            // All three views route to onClick, which acts only on the close and skip ids.
            mSkipTextView.setOnClickListener(this);
            mCloseImageView.setOnClickListener(this);
            mRewardTipsView.setOnClickListener(this);
            //初始化控件状态（是否显示）
            mRewardTipsView.setVisibility(View.GONE);
            mCloseImageView.setVisibility(View.GONE);
            mSkipTextView.setVisibility(View.GONE);
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            finish();
        }
    }

    private void initData() {
        try {
            // Listener must be set before launch; nothing can be shown without its ad data.
            if (rewardVideoListener == null) {
                finish();
                return;
            }
            mAdSource = rewardVideoListener.getRewardVideoAdSource();
            mNativeAd = rewardVideoListener.getRewardVideoNativeAd();
            if (mAdSource == null || mNativeAd == null) {
                finish();
                return;
            }

            // Maps ad events to the listener: failure reports the error and closes, impression
            // reports the show, a click goes through jump, and close reports and finishes. The
            // video callbacks are empty because timing comes from the countdown.
            mNativeAd.setNativeEventListener(new NativeEventListener() {
                @Override
                public void onAdFailed(NativeAdView nativeAdView, YdError ydError) {
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onError(ydError);
                    }
                    finish();
                }

                @Override
                public void onAdImpressed(NativeAdView nativeAdView) {
                    if (rewardVideoListener != null) rewardVideoListener.onShow();
                }

                @Override
                public void onAdClicked(NativeAdView nativeAdView) {
                    jump();
                }

                @Override
                public void onAdClose(NativeAdView nativeAdView) {
                    if (rewardVideoListener != null) rewardVideoListener.onClose();
                    finish();
                }

                @Override
                public void onAdVideoStart(NativeAdView nativeAdView) {
                }

                @Override
                public void onAdVideoProgress(NativeAdView nativeAdView, long l) {
                }

                @Override
                public void onAdVideoEnd(NativeAdView nativeAdView) {
                }
            });

            getRewardTime = mAdSource.rd_countdown * 1000;

            ImageView logo = findViewById(R.id.iv_yd_reward_video_adinfo_logo);
            TextView title = findViewById(R.id.tv_yd_reward_video_adinfo_title);
            TextView desc = findViewById(R.id.tv_yd_reward_video_adinfo_desc);
            TextView ctaButton = findViewById(R.id.tv_yd_reward_video_adinfo_button);
            ImageView dislike = findViewById(R.id.iv_yd_reward_video_adinfo_source);

            FrameLayout mediaContainerView = findViewById(R.id.fl_media);
            ImageView mediaImageView = findViewById(R.id.iv_media);

            //渲染自定义容器
            if (mNativeAd.getAdMaterial() != null && !mNativeAd.isNativeExpress()) {
                mNativeAd.renderAdContainer(nativeAdView, mSelfRender);
                NativeMaterial nativeMaterial = mNativeAd.getAdMaterial();
                String logoUrl = nativeMaterial.getIconUrl();
                String titleStr = nativeMaterial.getTitle();
                String descStr = nativeMaterial.getDescription();
                String btnStr = nativeMaterial.getCallToAction();
                //水印
                Bitmap dislikeBitmap = nativeMaterial.getAdLogoBitmap();
                String dislikeUrl = nativeMaterial.getAdLogoUrl();
                title.setText(titleStr);
                desc.setText(descStr);
                // A ready bitmap for the ad logo is preferred over loading its URL.
                if (dislikeBitmap != null) {
                    dislike.setImageBitmap(dislikeBitmap);
                } else if (!TextUtils.isEmpty(dislikeUrl)) {
                    ImageLoader.loadImage(dislikeUrl, dislike);
                }
                // Falls back to a fixed label when the material gives no call-to-action text.
                ctaButton.setText(TextUtils.isEmpty(btnStr) ? "查看详情" : btnStr);
                if (!TextUtils.isEmpty(logoUrl)) {
                    ImageLoader.loadImage(logoUrl, logo);
                } else {
                    logo.setVisibility(View.GONE);
                }

                View mediaView = nativeMaterial.getAdMediaView();
                String mediaUrl = nativeMaterial.getMainImageUrl();
                // A media view takes precedence over images; it is detached from any current
                // parent first, since addView rejects a child that already has one.
                if (mediaView != null) {//视频
                    mediaImageView.setVisibility(View.GONE);
                    mediaContainerView.setVisibility(View.VISIBLE);
                    ViewHelper.removeParent(mediaView);
                    mediaContainerView.addView(mediaView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                    ));
                } else { //图像
                    mediaContainerView.setVisibility(View.GONE);
                    mediaImageView.setVisibility(View.VISIBLE);
                    // Main image URL first; otherwise the first non-null entry of the image list,
                    // and nothing is loaded if that is empty.
                    if (!TextUtils.isEmpty(nativeMaterial.getMainImageUrl())) {
                        mediaUrl = nativeMaterial.getMainImageUrl();
                        ImageLoader.loadImage(mediaUrl, mediaImageView);
                    } else {
                        mediaUrl = Check.findFirstNonNull(nativeMaterial.getImageUrlList());
                        if (!TextUtils.isEmpty(mediaUrl)) {
                            ImageLoader.loadImage(mediaUrl, mediaImageView);
                        }
                    }
                }
                // Registers this activity and the CTA and click views with the ad, so clicks on
                // them come back through onAdClicked.
                NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
                nativePrepareInfo.setActivity(this);
                nativePrepareInfo.setCtaView(ctaButton);
                nativePrepareInfo.setClickView(logo, title, desc, mRewardTipsView);//可点击区域
                mNativeAd.prepare(nativePrepareInfo);
                //开始倒计时
                startDurationCountdown();
            } else {
                if (rewardVideoListener != null) {
                    rewardVideoListener.onError(new YdError(20410, "广告类型配置错误，应该配置自渲染类型"));
                }
                finish();
            }
        } catch (Throwable e) {
            LogcatUtil.debug(e);
            finish();
        }
    }

    //开始倒计时
    private void startDurationCountdown() {
        // Clearing pending callbacks first keeps a second call from running two loops that would
        // each add 1000 per second.
        if (mDurationCountdownHandler != null) {
            mDurationCountdownHandler.removeCallbacksAndMessages(null);
            mDurationCountdownHandler.post(new Runnable() {
                @Override
                public void run() {
                    // While paused the tick only reschedules itself, so background time never
                    // counts toward the reward.
                    if (!mIsResume) {//如果处于后台则不执行
                        mDurationCountdownHandler.postDelayed(this, 1000);
                        return;
                    }
                    // The first run is posted with no delay, so with rd_countdown 15 the first
                    // display is already 14000 ms, shown as "14".
                    curPosition += 1000;
                    if (!canClickReward) {
                        if (mAdSource.rd_type == 0) {
                            // Strict comparison: with rd_click_time 5 the tips appear when
                            // curPosition reaches 6000. A negative value never enables click
                            // rewards.
                            if (mAdSource.rd_click_time >= 0 && curPosition > mAdSource.rd_click_time * 1000) {
                                canClickReward = true;
                                if (mRewardTipsView != null) mRewardTipsView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // With rd_countdown 0 this is -1000 on the first tick, which the display
                    // clamps to 0 and which ends the countdown at once.
                    long duration = getRewardTime - curPosition;
                    setDurationCountdown(duration);
                    // Inclusive: with rd_skip_time 5 the skip button appears at 5000; a negative
                    // value never shows it.
                    if (mAdSource != null && mAdSource.rd_skip_time >= 0
                            && curPosition >= mAdSource.rd_skip_time * 1000) {//达到可跳过时间
                        mSkipTextView.setVisibility(View.VISIBLE);
                    }
                    // Once duration is at most zero nothing is reposted, so the loop stops after
                    // calling playEnd.
                    if (duration > 0) {//倒计时还没完成
                        mDurationCountdownHandler.postDelayed(this, 1000);
                    } else {//完成，显示关闭按钮，隐藏倒计时，隐藏跳过按钮
                        mDurationCountdownTextView.setVisibility(View.GONE);
                        mCloseImageView.setVisibility(View.VISIBLE);
                        mSkipTextView.setVisibility(View.GONE);
                        mRewardTipsView.setVisibility(View.GONE);
                        playEnd();
                    }
                }
            });
        }
    }

    /**
     * Reports the click, grants the reward if the click precondition is met, and hides the tips;
     * with no listener nothing happens.
     */
    private void jump() {
        if (rewardVideoListener != null) {
            rewardVideoListener.onClick();
            if (canClickReward) {//已经达成获取奖励的前置条件，视为获取了奖励
                checkReward();
            }
            if (mRewardTipsView != null) mRewardTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses a showing dialog so its window is not left attached, and stops the countdown
        // so no tick touches the destroyed views.
        super.onDestroy();
        if (skipDialog != null) {
            if (skipDialog.isShowing()) skipDialog.dismiss();
            skipDialog = null;
        }
        pauseDurationCountdown();
    }

    //暂停计时
    private void pauseDurationCountdown() {
        // Drops every pending tick; pausing in the background is handled by mIsResume instead.
        if (mDurationCountdownHandler != null) {
            mDurationCountdownHandler.removeCallbacksAndMessages(null);
        }
    }

    //设置倒计时单位
    private void setDurationCountdown(long duration) {
        // Keeps the shown seconds from going negative when the last tick overshoots.
        if (duration < 0) duration = 0;
        if (mDurationCountdownTextView != null) {
            // Integer division truncates, so 14500 shows as 14. This also makes the text visible
            // again, so after a click reward hides it, the next tick shows the bare seconds.
            mDurationCountdownTextView.setText((hasReward ? ((duration / 1000) + "") : ((duration / 1000) + "秒后获取奖励")));
            mDurationCountdownTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Close reports and finishes; skip before the reward asks for confirmation and finishes
        // only on submit; skip after the reward reports and finishes; any other id returns.
        int id = v.getId();
        if (id == R.id.iv_yd__reward_video_close) {
            if (rewardVideoListener != null) rewardVideoListener.onClose();
        } else if (id == R.id.tv_yd_reward_video_skip) {
            if (!hasReward) {
                // Built once and reused; it cannot be dismissed by touching outside, so the user
                // must confirm or cancel.
                if (skipDialog == null)
                    skipDialog = new YdCommonDialog(this).setContent("此时跳过将不会获得奖励，确认跳过吗？").setCanDismiss(false).setOnSubmitListener(() -> {
                        if (rewardVideoListener != null) rewardVideoListener.onClose();
                        finish();
                    });
                skipDialog.show();
                return;
            } else {
                if (rewardVideoListener != null) rewardVideoListener.onClose();
            }
        } else {
            return;
        }
        finish();
    }

    //播放结束，检查是否有奖励
    private void playEnd() {
        try {
            // The reward is about to be granted, so a pending warning about losing it is closed.
            if (skipDialog != null && skipDialog.isShowing()) {
                skipDialog.dismiss();
            }
            mCloseImageView.setVisibility(View.VISIBLE);
            mSkipTextView.setVisibility(View.GONE);
            mRewardTipsView.setVisibility(View.GONE);
            // onVideoComplete is reported before onReward.
            if (rewardVideoListener != null) rewardVideoListener.onVideoComplete();
            checkReward();
        } catch (Throwable e) {
            LogcatUtil.debug(e);
        }
    }

    //奖励检查
    private void checkReward() {
        // Idempotent: a click reward followed by countdown end still fires onReward only once.
        if (hasReward) {
            return;
        }
        // hasReward stays false without a listener, so a later call can still grant the reward.
        if (rewardVideoListener != null) {
            hasReward = true;
            rewardVideoListener.onReward();
            tv_has_reward.setVisibility(View.VISIBLE);
            if (mDurationCountdownTextView != null) mDurationCountdownTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the ad can only be left through skip or close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回逻辑
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mIsResume = false;
    }

    /**
     * Must be called before starting the activity; the reference stays set after the activity
     * finishes.
     */
    public static void setRewardVideoListener(InnerRewardVideoListener listener) {
        rewardVideoListener = listener;
    }
}
