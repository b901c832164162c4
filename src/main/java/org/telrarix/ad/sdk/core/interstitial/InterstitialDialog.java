/*
 * Builds the interstitial dialog: it sizes a transparent window, fills in the advertiser's name,
 * company, version and icon, and wires the close button, the call-to-action areas and an optional
 * shake trigger to the shared SuperAdListener. Every click path goes through onClick, which hands
 * the current clickData to a BaseAdListener and then replaces it, so shake readings reach only the
 * click they caused. Material rendering and the gift button animation are posted to chipHandler
 * and skipped if the activity is already gone. A looping hint animation and the shake detector
 * live as long as the dialog; the dismiss listener stops both.
 */
package org.telrarix.ad.sdk.core.interstitial;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.elrinor.dynamic.sdk.R;
import com.bumptech.glide.Glide;

import java.io.InputStream;
import java.net.URL;

import org.telrarix.ad.sdk.callback.MaterialCallback;
import org.telrarix.ad.sdk.core.control.MaterialLayout;
import org.telrarix.ad.sdk.core.control.ShakeDetector;
import org.telrarix.ad.sdk.core.ssp.BaseAdListener;
import org.telrarix.ad.sdk.core.ssp.StatisticsChip;
import org.telrarix.ad.sdk.listener.SuperAdListener;
import org.telrarix.ad.sdk.utils.AdInfoUtils;
import org.telrarix.ad.sdk.utils.AnimationUtil;
import org.telrarix.ad.sdk.utils.ExecutorUtils;
import org.telrarix.ad.sdk.utils.LogUtils;
import org.telrarix.ad.sdk.vo.mgo.AdInfoDTO;

/**
 * The dialog.
 */
public class InterstitialDialog extends Dialog {

    ///////////////////////////////////////////////////////////////////////////
    // Default params.
    ///////////////////////////////////////////////////////////////////////////

    Context context;

    /**
     * Defaults to the shared instance but is always overwritten by the constructor argument.
     */
    SuperAdListener superAdListener = SuperAdListener.INSTANCE;

    Handler chipHandler;

    MediaPlayer mediaPlayer;

    VideoView videoView;

    ImageView ivInterstitialClose;

    RelativeLayout rlInterstitialCta;

    RelativeLayout rlInterstitialAdInfo;

    RelativeLayout rlInterstitialAtaA;

    RelativeLayout rlInterstitialShake;

    ImageView ivInterstitialLogo;

    TextView tvInterstitialAdName;

    TextView tvTextAddress;

    TextView tvInterstitialAdVersion;

    RelativeLayout rl_interstitial_base;

    private AdInfoDTO adInfoDTO;

    private View shakeClickLayout;

    private ShakeDetector shakeDetector;

    private AnimatorSet hintAnimator;

    /**
     * Collects data for the next click; the shake callback fills it in and onClick swaps in a new
     * one after each click.
     */
    private StatisticsChip.ClickData clickData = new StatisticsChip.ClickData();


    /**
     * The SharedPreferences file and key that remember which shake layout the last dialog used, so
     * the next one can alternate.
     */
    private static final String PREFS_SHAKE_STYLE = "interstitial_shake_style";

    private static final String KEY_USE_VERTICAL = "use_vertical";



    /**
     * Everything is set up here, so the dialog is ready once built; InterstitialAdView only has to
     * call show().
     */
    public InterstitialDialog(@NonNull Context context, Handler chipHandler, AdInfoDTO adInfoDTO, SuperAdListener superAdListener) {
        super(context, R.style.TransparentNoTitleDialog);
        this.context = context;
        this.chipHandler = chipHandler;
        this.adInfoDTO = adInfoDTO;
        this.superAdListener = superAdListener;
        setContentView(R.layout.view_interstitial);
        // With cancel disabled, the back key and outside taps do nothing; the close button,
        // through closeView, is the only way the dialog dismisses itself.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            float density = this.context.getResources().getDisplayMetrics().density;
            WindowManager.LayoutParams lp = window.getAttributes();
            // Margins are 20 dp; at density 2.0 that is 40 px, so a 1080x2340 screen gives a 1000
            // px wide window (two margins off) and a 2020 px tall one (eight margins off).
            int horizontalMarginPx = (int) (20 * density);
            int verticalMarginPx = (int) (20 * density);
            lp.width = this.context.getResources().getDisplayMetrics().widthPixels - (horizontalMarginPx * 2);
            lp.height = this.context.getResources().getDisplayMetrics().heightPixels - (verticalMarginPx * 8);
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        rl_interstitial_base = findViewById(R.id.rl_interstitial_base);

        View imageAd = findViewById(R.id.iv_interstitial_ad);
        // Clips the ad image to its view outline.
        if (imageAd != null) imageAd.setClipToOutline(true);

        ivInterstitialClose = findViewById(R.id.iv_interstitial_close);
        ivInterstitialClose.setOnClickListener(view -> closeView());
        // Runs on every dismiss; hintAnimator is cleared before cancel because cancel also fires
        // onAnimationEnd, which would otherwise restart the loop.
        setOnDismissListener(dialogInterface -> {
            if (shakeDetector != null) {
                shakeDetector.stopListening();
            }
            if (hintAnimator != null) {
                AnimatorSet animator = hintAnimator;
                hintAnimator = null;
                animator.cancel();
            }
        });

        rlInterstitialCta = findViewById(R.id.rl_interstitial_cta);
        rlInterstitialAdInfo = findViewById(R.id.rl_interstitial_ad_info);
        // Both start hidden; the shake flag below and the material callback decide which ones
        // appear.
        rlInterstitialCta.setVisibility(View.GONE);
        rlInterstitialAdInfo.setVisibility(View.GONE);
        ivInterstitialLogo = findViewById(R.id.iv_interstitial_logo);
        // Runs in the background, so the logo may appear after the dialog is on screen.
        drawingLogo();
        tvInterstitialAdName = findViewById(R.id.tv_interstitial_ad_name);
        String appName = AdInfoUtils.appName(this.adInfoDTO);
        tvInterstitialAdName.setText(appName);

        tvTextAddress = findViewById(R.id.tv_text_address);
        tvTextAddress.setText(AdInfoUtils.corporationName(this.adInfoDTO));

        tvInterstitialAdVersion = findViewById(R.id.tv_interstitial_ad_version);
        String appVersion = AdInfoUtils.appVersion(this.adInfoDTO);
        // A missing version hides the field instead of leaving it empty.
        if (appVersion != null) {
            tvInterstitialAdVersion.setText(appVersion);
        } else {
            tvInterstitialAdVersion.setVisibility(View.GONE);
        }

        rlInterstitialAtaA = findViewById(R.id.rl_interstitial_cta_a);
        StatisticsChip.bindTouchTracker(rlInterstitialAtaA);
        // Click data for this area is taken from the view itself, not from the dialog's clickData
        // field.
        rlInterstitialAtaA.setOnClickListener(view -> {
            StatisticsChip.ClickData data = StatisticsChip.getClickDataFromView(view);
            if (superAdListener instanceof BaseAdListener) {
                ((BaseAdListener) superAdListener).setClickData(data);
            }
            superAdListener.clicks();
        });

        rlInterstitialCta.setOnClickListener(view -> onClick());
        // Starts even when shake mode hides this button below, and runs until dismiss cancels it.
        startHintAnimation(rlInterstitialCta);

        rlInterstitialShake = findViewById(R.id.rl_interstitial_shake);
        // Called whether or not shake is on, so the stored layout choice flips on every dialog
        // built.
        shakeClickLayout = pickShakeLayout(context);

        int adBaseInfoShake = AdInfoUtils.getAdBaseInfoShake(this.adInfoDTO);
        // Only a flag of exactly 1 turns on shake mode, which swaps the call-to-action button for
        // the shake panel.
        if (adBaseInfoShake == 1) {
            shakeClickLayout.setOnClickListener(view -> onClick());
            shakeDetector = new ShakeDetector(this.context, force -> {
                // Axis readings are multiplied by 100 and cut to an int, so an acceleration of
                // 12.345 is stored as "1234".
                clickData.sld = "2";
                clickData.xMaxAcc = String.valueOf((int) (shakeDetector.currentAccX * 100));
                clickData.yMaxAcc = String.valueOf((int) (shakeDetector.currentAccY * 100));
                clickData.zMaxAcc = String.valueOf((int) (shakeDetector.currentAccZ * 100));
                onClick(); // Perform the click action on shake.
            });
            // The ad's shake grade is passed to the detector before it starts listening.
            shakeDetector.setAddGravity(AdInfoUtils.getAdBaseInfoShakeGrade(this.adInfoDTO));
            shakeDetector.startListening();
            rlInterstitialCta.setVisibility(View.GONE);
            shakeClickLayout.setVisibility(View.VISIBLE);
            rlInterstitialShake.setVisibility(View.VISIBLE);
        } else {
            rlInterstitialCta.setVisibility(View.VISIBLE);
            rlInterstitialShake.setVisibility(View.GONE);
        }

        // Deferred to a later main-looper turn, and dropped if the activity is by then destroyed
        // or finishing.
        chipHandler.post(() -> {
            if (isContextDestroyed()) {
                return;
            }

            MaterialLayout testAdMaterialLayout = findViewById(R.id.native_image_ad_material);
            testAdMaterialLayout.render(superAdListener, adInfoDTO, testAdMaterialLayout, buildMaterialCallback());

            ImageView ivTestAdClose = findViewById(R.id.iv_test_ad_close);
            ivTestAdClose.setOnClickListener(view -> onClick());
            Glide.with(context).asGif().load(R.drawable.gift).into(ivTestAdClose);

            // Two seconds after setup the gift button bounces; when that animation ends, its two
            // background views appear and one starts rotating.
            chipHandler.postDelayed(() -> AnimationUtil.playRubberBallAnimation(ivTestAdClose, () -> {
                View ivTestAdCloseBg = findViewById(R.id.iv_test_ad_close_bg);
                ivTestAdCloseBg.setVisibility(View.VISIBLE);
                AnimationUtil.playInfiniteRotateAnimation(ivTestAdCloseBg);
                findViewById(R.id.iv_test_ad_bg).setVisibility(View.VISIBLE);
            }), 2000);
        });
    }

    /**
     * Tells the listener first, then dismisses; in InterstitialAdChip closeAd leads to a posted
     * destroy.
     */
    private void closeView() {
        if (shakeDetector != null) {
            shakeDetector.stopListening();
        }
        superAdListener.closeAd();
        dismiss();
    }

    /**
     * Fetches the app icon URL on the single-thread executor and posts the decoded bitmap to the
     * main thread; any failure, such as a bad URL or network error, is only logged and the logo
     * keeps its layout image.
     */
    private void drawingLogo() {
        ExecutorUtils.SINGLE.execute(() -> {
            try {
                URL appIconUrl = new URL(AdInfoUtils.getAppIconUrl(adInfoDTO));
                try (InputStream iconStream = appIconUrl.openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
                    chipHandler.post(() -> ivInterstitialLogo.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        });
    }

    /**
     * Only activities can be judged; any other context counts as alive.
     */
    private boolean isContextDestroyed() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isDestroyed() || activity.isFinishing();
        }
        return false;
    }

    /**
     * Grows the view to 110% over 1200 ms and shrinks it back over 1200 ms, a 2400 ms cycle that
     * restarts itself.
     */
    private void startHintAnimation(View view) {
        // ScaleX stage one anim
        ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.1f);
        // ScaleY stage one anim
        ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.1f);
        // ScaleX stage two anim
        ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 1.1f, 1.0f);
        // ScaleY stage two anim
        ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 1.1f, 1.0f);

        // Stage one Set
        AnimatorSet scaleUpSet = new AnimatorSet();
        scaleUpSet.playTogether(scaleXUp, scaleYUp);
        scaleUpSet.setDuration(1200);
        scaleUpSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // Stage two Set
        AnimatorSet scaleDownSet = new AnimatorSet();
        scaleDownSet.playTogether(scaleXDown, scaleYDown);
        scaleDownSet.setDuration(1200);
        scaleDownSet.setInterpolator(new AccelerateDecelerateInterpolator());

        // 两个阶段串联播放
        AnimatorSet fullCycle = new AnimatorSet();
        fullCycle.playSequentially(scaleUpSet, scaleDownSet);

        // 添加监听器，以便在动画完成一个周期后再次启动
        fullCycle.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 一个完整周期完成后，无缝重新开始
                if (animation != null && animation == hintAnimator) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // 这里我们已经手动处理重复，所以这里留空
            }
        });

        // 开始动画
        hintAnimator = fullCycle;
        fullCycle.start();
    }

    /**
     * Reacts to the rendered material: image ads show the ad info panel only when landscape, and
     * video ads always hide it.
     */
    private MaterialCallback buildMaterialCallback() {
        return new MaterialCallback() {
            @Override
            public void image(MaterialBean materialBean) {
                int width = materialBean.width;
                int height = materialBean.height;
                // For example, a 720x1280 image hides the panel and a 1280x720 one shows it; equal
                // sides count as landscape.
                if (width < height) {
                    LogUtils.d("竖屏");
                    rlInterstitialAdInfo.setVisibility(View.GONE);
                } else {
                    LogUtils.d("横屏");
                    rlInterstitialAdInfo.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void video(VideoView videoView, MediaPlayer mediaPlayer, MaterialBean materialBean) {
                InterstitialDialog.this.mediaPlayer = mediaPlayer;
                InterstitialDialog.this.videoView = videoView;
                // On completion the video is paused, not restarted or closed, so the dialog stays
                // on the last frame.
                videoView.setOnCompletionListener(mp -> {
                    System.out.println("视频播放完成，已自动暂停");
                    InterstitialDialog.this.videoView.pause(); // 视频播放完成后暂停
                });
                rlInterstitialAdInfo.setVisibility(View.GONE);
            }

        };
    }

    /**
     * Shared by the shake detector, the call-to-action button, the shake panel and the gift
     * button.
     */
    private void onClick() {
        if (superAdListener instanceof BaseAdListener) {
            ((BaseAdListener) superAdListener).setClickData(clickData);
        }
        superAdListener.clicks();

        // Replaced after every click so shake readings from one click never carry into the next.
        clickData = new StatisticsChip.ClickData();
    }

    private View pickShakeLayout(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_SHAKE_STYLE, Context.MODE_PRIVATE);
        // Alternates the shake layout on each dialog
        boolean lastUsedVertical = prefs.getBoolean(KEY_USE_VERTICAL, false);
        // The stored flag means the last dialog used the vertical layout: on first use it reads
        // false, so the vertical layout is picked and true is saved; the next dialog then picks
        // the horizontal one and saves false.
        boolean useHorizontal = lastUsedVertical;
        boolean nextUseVertical = !lastUsedVertical;
        prefs.edit().putBoolean(KEY_USE_VERTICAL, nextUseVertical).apply();

        View verticalLayout = findViewById(R.id.rl_mg_shake_info_vertical);
        View horizontalLayout = findViewById(R.id.rl_mg_shake_info_horizontal);

        return useHorizontal ? horizontalLayout : verticalLayout;
    }


}
