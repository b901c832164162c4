/*
 * Builds the full-screen splash view, runs a 6-second countdown, and takes a click either from a
 * button or from a shake area with a sensor. The ad info flags choose between a circle and a text
 * countdown and decide whether shaking is enabled. The material is rendered on the shared handler
 * after construction. Touch coordinates, or shake accelerations, go into a ClickData that is
 * handed to the listener on each click and then replaced. Close and skip go through the
 * SuperAdListener, and both close and detach stop the countdowns and the sensor.
 */
package org.telrarix.ad.sdk.core.splash;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elrinor.dynamic.sdk.R;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.AdTextCountdownView;
import org.telrarix.ad.sdk.core.control.BtnClickLayout;
import org.telrarix.ad.sdk.core.control.CircleCountDownView;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

public class SplashAdView extends RelativeLayout {
    /**
     * These preferences remember which shake layout, vertical or horizontal, was used last, so
     * successive views alternate.
     */
    private static final String PREFS_SHAKE_STYLE = "splash_shake_style";
    private static final String KEY_USE_VERTICAL = "use_vertical";
    SuperAdListener superAdListener;
    MediaPlayer mediaPlayer;
    Handler chipHandler;
    /**
     * 广告点击坐标和加速度信息
     */
    private StatisticsChip.ClickData clickData = new StatisticsChip.ClickData();
    VideoView videoView;
    private CircleCountDownView countDownView;
    private AdTextCountdownView adCountdownView;
    private BtnClickLayout btnClickLayout;
    /**
     * Seconds used by both countdown views.
     */
    private int countdown = 6;
    private AdInfoDTO adInfoDTO;
    private ShakeDetector shakeDetector;
    private View shakeClickLayout;

    public SplashAdView(Context context, SuperAdListener superAdListener, AdInfoDTO adInfoDTO, Handler handler) {
        super(context);
        this.adInfoDTO = adInfoDTO;
        this.chipHandler = handler;
        this.superAdListener = superAdListener;

        // 必须 inflate！
        LayoutInflater.from(context).inflate(R.layout.view_splash, this, true);

        this.countDownView = findViewById(R.id.countDownView);
        this.countDownView.setCountdownTime(countdown);// 设置倒计时时间（秒）
        // A finished countdown closes the view only when the just-click flag is 1; otherwise the
        // ad stays until it is skipped or closed.
        countDownView.setOnCountDownFinishListener(this::closeViewByIsJustClick);// 设置倒计时结束后的回调
        countDownView.setOnClickListener(v -> onSkip());// 设置圆形倒计时点击事件
        // 文字倒计时
        this.adCountdownView = findViewById(R.id.adCountdown);
        adCountdownView.setDuration(countdown); // 设置倒计时时间
        adCountdownView.setSkipTextFormat("跳过广告 %ds"); // 设置跳过按钮的文本格式
        adCountdownView.setSkipTextColor(0xFFFFFFFF); // 设置字体颜色
        adCountdownView.setSkipTextSize(12); // 设置字体大小（sp）
        adCountdownView.setSkipBackgroundWithStroke(0x80000000, 0x80FFFFFF, 16, 1); // 带边框的背景
        // Tapping the ad area of the text countdown closes the view; it is not reported as a
        // click.
        adCountdownView.setOnAdClickListener(v -> closeView());// 或者设置广告区域点击事件
        adCountdownView.setOnSkipClickListener(v -> onSkip());// 设置跳过按钮点击事件
        adCountdownView.setOnCountdownFinishListener(this::closeViewByIsJustClick);// 设置倒计时结束后的回调

        // Style 1 starts the circle countdown; any other value starts the text one, so only the
        // visible countdown runs.
        if (AdInfoUtils.getAdBaseInfoCountDownStyle(adInfoDTO) == 1) {
            countDownView.startCountDown();
            countDownView.setVisibility(VISIBLE);
            adCountdownView.setVisibility(View.GONE);
        } else {
            adCountdownView.start();
            countDownView.setVisibility(View.GONE);
            adCountdownView.setVisibility(VISIBLE);
        }


        btnClickLayout = findViewById(R.id.control_btn_click_layout);
        btnClickLayout.setOnClickListener(v -> onClick());  // 点击事件
        btnClickLayout.enableHintAnimation();  // 启用提示动画
        // Called on every construction, even when shaking is off, so the stored flag flips each
        // time a view is built.
        shakeClickLayout = pickShakeLayout(context);
        if (AdInfoUtils.getAdBaseInfoShake(adInfoDTO) == 1) {
            shakeClickLayout.setOnClickListener(v -> onClick());
            shakeDetector = new ShakeDetector(context, accuracy -> {
                // The value "2" marks a shake click, and each acceleration is scaled by 100 and
                // truncated, so 12.345 becomes "1234".
                clickData.sld = "2";
                clickData.xMaxAcc = String.valueOf((int) (shakeDetector.currentAccX * 100));
                clickData.yMaxAcc = String.valueOf((int) (shakeDetector.currentAccY * 100));
                clickData.zMaxAcc = String.valueOf((int) (shakeDetector.currentAccZ * 100));
                onClick();
            });
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(adInfoDTO));
            shakeDetector.startListening();
            btnClickLayout.setVisibility(GONE);
            shakeClickLayout.setVisibility(VISIBLE);
        }

        // Posting defers the render until the constructor has finished and the view is attached to
        // its parent.
        this.chipHandler.post(() -> {
            MaterialLayout nativeImageAdMaterial = findViewById(R.id.native_image_ad_material);
            nativeImageAdMaterial.render(superAdListener, adInfoDTO, nativeImageAdMaterial, buildMaterialCallback());
        });
    }

    private MaterialCallback buildMaterialCallback() {

        return new MaterialCallback() {
            @Override
            public void image(MaterialBean materialBean) {
                // A square image has equal sides and is logged as landscape.
                if (materialBean.width < materialBean.height) {
                    LogUtils.d("竖屏");
                } else {
                    LogUtils.d("横屏");
                }
            }

            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {
                SplashAdView.this.mediaPlayer = mediaPlayer;
                SplashAdView.this.videoView = videoView;
                // Pausing on completion keeps the video on its last frame instead of restarting.
                videoView.setOnCompletionListener(mp -> {
                    System.out.println("视频播放完成，已自动暂停");
                    SplashAdView.this.videoView.pause();
                });
            }
        };
    }

    private void closeView() {
        // The listener is told first; in SplashAdChip this posts destroy, so the timers and sensor
        // stop before the view is removed.
        superAdListener.closeAd();
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (adCountdownView != null) {
            adCountdownView.stop();
        }
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    /**
     * The host may remove the view through destroy without a close, so the countdowns and the
     * sensor are stopped here too.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (countDownView != null) {
            countDownView.stopCountDown();
        }
        if (adCountdownView != null) {
            adCountdownView.stop();
        }
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
    }

    private void closeViewByIsJustClick() {
        if (AdInfoUtils.getAdBaseInfoIsJustClick(adInfoDTO) == 1) closeView();
    }

    private void onClick() {

        // Only a BaseAdListener receives click data; the shared INSTANCE fallback gets none.
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }
        superAdListener.clicks();
        // A fresh ClickData keeps the next click from carrying old coordinates or shake values.
        clickData = new StatisticsChip.ClickData();
    }

    private void onSkip() {
        // Skip is reported and then closeView reports closeAd, so a skip fires both callbacks.
        superAdListener.skipped();
        closeView();
    }

    /**
     * 交替选择竖版和横版摇一摇布局
     */
    private View pickShakeLayout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_SHAKE_STYLE, Context.MODE_PRIVATE);
        // The default is false, so the first view ever built shows the vertical layout, the next
        // one the horizontal layout, and so on.
        boolean shouldUseVertical = prefs.getBoolean(KEY_USE_VERTICAL, false);

        // 每次调用都立即存入取反后的值
        prefs.edit().putBoolean(KEY_USE_VERTICAL, !shouldUseVertical).apply();

        View vertical = findViewById(R.id.rl_mg_shake_info_vertical);
        View horizontal = findViewById(R.id.rl_mg_shake_info_horizontal);

        // 根据记录值交替返回竖版或横版样式
        return shouldUseVertical ? horizontal : vertical;
    }

    /**
     * 记录广告点击坐标
     *
     * @param ev The motion event.
     * @return 始终返回 false，不拦截事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN sets the touch marker "0" and stores local and raw coordinates, and
        // ACTION_UP stores the release coordinates. The method returns false, so child views still
        // receive every event.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickData.sld = "0";
                clickData.clickDownX = String.valueOf(ev.getX());
                clickData.clickDownY = String.valueOf(ev.getY());
                clickData.clickDownX1 = String.valueOf(ev.getRawX());
                clickData.clickDownY1 = String.valueOf(ev.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                clickData.clickUpX = String.valueOf(ev.getX());
                clickData.clickUpY = String.valueOf(ev.getY());
                clickData.clickUpX1 = String.valueOf(ev.getRawX());
                clickData.clickUpY1 = String.valueOf(ev.getRawY());
                break;
        }
        return false;
    }
}
