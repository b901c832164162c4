package com.lanmelor.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.lanmelor.AdLayout;
import com.lanmelor.AdType;
import com.lanmelor.AdxConfig;
import com.lanmelor.BidAdListener;
import com.lanmelor.IBidAd;
import com.lanmelor.LossReason;
import com.lanmelor.VideoOption;
import com.lanmelor.internal.TamperGuard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 一条竞价广告（IBidAd 的实现）：load 先从广告池借（预加载除外），没有时经 AdRequestTask 向
 * {ApiHost}/ads/cloud/route 请求；设备处于黑名单熔断期、限流/退避期，或篡改检测要求拦截时不请求。
 * 开屏与原生嵌入宿主容器，插屏与激励视频以全屏弹窗展示；开屏 5 秒后自动关闭，插屏与激励视频的图片素材
 * 计满 5 秒、视频素材播完后出现关闭按钮，激励视频此时发放奖励。展示、点击、竞价结果与转化按广告给出的
 * 追踪地址上报。
 */
public final class AdDismisser implements IBidAd {
    static final Handler main = new Handler(Looper.getMainLooper());

    public final String slotId;
    public final AdType type;
    public final boolean preload;
    public final String key;
    public String requestId;
    public BidAdListener listener;
    public JSONObject ad;
    public int ecpm;
    public boolean delivered;
    public boolean shown;
    public boolean closed;
    public boolean destroyed;
    public long loadedAt;
    public Dialog dialog;
    public View adView;
    public CountdownHost countdownHost;
    private ViewTreeObserver.OnWindowFocusChangeListener focusListener;
    public VideoOption videoOption;
    public AdLayout layoutHint;
    public boolean immersive;
    public int adWidth;
    public int adHeight;
    public int refreshIntervalSec;

    public AdDismisser(String slotId, AdType type, boolean preload) {
        this.slotId = slotId;
        this.type = type == null ? AdType.NATIVE : type;
        this.preload = preload;
        this.key = slotId + "#" + this.type;
    }

    /** 关闭 view 所在的广告（找到它的广告根视图）。 */
    public static void dismiss(View view) {
        for (View v = view; v != null; ) {
            if (v.getTag() instanceof AdDismisser) {
                ((AdDismisser) v.getTag()).close();
                return;
            }
            ViewParent parent = v.getParent();
            v = parent instanceof View ? (View) parent : null;
        }
    }

    @Override
    public boolean load(BidAdListener listener) {
        this.listener = listener;
        AdxConfig config = AdxSdk2.instance.config;
        if (config == null || destroyed) return false;
        if (TamperGuard.blocks()) {
            AdLog.logEvent("-", "TAMPER", "篡改检测高风险，拦截请求 " + TamperGuard.findings);
            return false;
        }
        if (System.currentTimeMillis() < BlockDeviceChecker.blockUntilMs) {
            AdLog.logEvent("-", "BLOCK", "黑名单熔断中，拦截请求 " + BlockDeviceChecker.blockReason);
            return false;
        }
        if (!preload) {
            AdPool.Entry pooled = AdPool.instance.take(key);
            if (pooled != null) {
                requestId = "pool";
                main.post(() -> fill(pooled.price, pooled.ad));
                return true;
            }
        }
        if (!RequestRateLimiter.tryAcquire()) return false;
        final String id = UUID.randomUUID().toString().replace("-", "");
        requestId = id;
        final int timeoutMs = preload ? config.preloadTimeoutMs : config.timeoutMs;
        NetworkExecutor.executor.submit(new AdRequestTask(id, slotId, timeoutMs, preload, new AdCallback2() {
            @Override
            public void onSuccess(String reqId, int price, JSONObject filled) {
                main.post(() -> {
                    if (preload) {
                        AdPool.instance.put(key, new AdPool.Entry(price, filled, System.currentTimeMillis(), false));
                    }
                    fill(price, filled);
                });
            }

            @Override
            public void onFailure(String reqId, int code, String msg) {
                main.post(() -> fail(code, msg));
            }
        }));
        main.postDelayed(() -> {
            if (!delivered && id.equals(requestId)) {
                AdStatsReporter.reportRequest(id, slotId, timeoutMs, preload, "timeout", -1);
                fail(-3, "timeout " + timeoutMs + "ms");
            }
        }, timeoutMs + 500L);
        return true;
    }

    void fill(int price, JSONObject filled) {
        if (delivered || destroyed) return;
        delivered = true;
        ecpm = price;
        loadedAt = System.currentTimeMillis();
        if (!preload) ad = filled;
        if (listener != null) listener.onLoaded(price);
    }

    void fail(int code, String msg) {
        if (delivered || destroyed) return;
        delivered = true;
        if (listener != null) listener.onLoadFailed(code, msg);
    }

    @Override
    public boolean isReady() {
        return ad != null && !destroyed && !shown && System.currentTimeMillis() - loadedAt <= AdPool.TTL_MS;
    }

    @Override
    public int getMaterialType() {
        JSONObject material = ad != null ? ad.optJSONObject("adMaterial") : null;
        return material != null ? material.optInt("materialType", 1) : 0;
    }

    @Override
    public boolean show(Activity activity) {
        if (!isReady() || activity == null || activity.isFinishing()) return false;
        shown = true;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        View content = build(activity, true);
        dialog.setContentView(content);
        dialog.show();
        onShown(activity);
        return true;
    }

    @Override
    public boolean show(Context context, ViewGroup container) {
        if (!isReady() || container == null) return false;
        shown = true;
        View content = build(context, type != AdType.NATIVE);
        container.removeAllViews();
        container.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                type == AdType.NATIVE ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
        onShown(context);
        return true;
    }

    void onShown(Context context) {
        track("coverUrlShow", null);
        if (listener != null) listener.onShow();
    }

    /** 广告视图：素材、标题、描述；全屏类型加倒计时与关闭按钮。 */
    View build(final Context context, boolean fullScreen) {
        JSONObject base = ad.optJSONObject("adBaseInfo");
        JSONObject material = ad.optJSONObject("adMaterial");
        FrameLayout root = new FrameLayout(context);
        root.setTag(this);
        root.setBackgroundColor(Color.BLACK);
        adView = root;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        root.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        boolean video = material != null && material.optInt("materialType", 1) == 2;
        String url = material != null ? material.optString("materialUrl") : "";
        VideoView videoView = null;
        if (video) {
            videoView = new VideoView(context);
            videoView.setVideoURI(Uri.parse(url));
            column.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        } else {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(new ColorDrawable(Color.rgb(0x3A, 0x6E, 0xA5)));
            if (!url.isEmpty()) {
                Glide.with(context.getApplicationContext()).load(url).placeholder(new ColorDrawable(Color.rgb(0x3A, 0x6E, 0xA5))).into(image);
            }
            column.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, fullScreen ? 0 : dp(context, 180), fullScreen ? 1f : 0f));
        }
        TextView title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(18);
        title.setText(base != null ? base.optString("title") : "");
        column.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView description = new TextView(context);
        description.setTextColor(Color.LTGRAY);
        description.setText(base != null ? base.optString("description") : "");
        column.addView(description, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        root.setOnTouchListener((v, event) -> {
            DeviceStateReporter.recordTouch(event);
            return false;
        });
        root.setOnClickListener(v -> click(context));
        if (!fullScreen) return root;

        TextView countdown = new TextView(context);
        countdown.setTextColor(Color.WHITE);
        countdown.setBackgroundColor(0x80000000);
        countdown.setPadding(dp(context, 8), dp(context, 4), dp(context, 8), dp(context, 4));
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countdownParams.topMargin = dp(context, 12);
        countdownParams.rightMargin = dp(context, 12);
        root.addView(countdown, countdownParams);
        TextView hint = new TextView(context);
        hint.setText(type == AdType.SPLASH ? "跳过" : "关闭");
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC333333);
        hint.setPadding(dp(context, 12), dp(context, 6), dp(context, 12), dp(context, 6));
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
        hintParams.bottomMargin = dp(context, 24);
        hintParams.rightMargin = dp(context, 12);
        root.addView(hint, hintParams);
        hint.setOnClickListener(v -> dismiss(v));
        root.addOnLayoutChangeListener(new MarginAdjustListener(new View[]{countdown}, dp(context, 12),
                new View[]{hint}, dp(context, 24)));

        ProgressListener progress = new ProgressListener() {
            @Override
            public void onProgress(int percent, String event) {
                AdLog.log(requestId, "PLAY", event + " " + percent + "%");
            }

            @Override
            public void onComplete() {
                if (type == AdType.SPLASH) {
                    dismiss(root);
                } else if (type == AdType.REWARD && listener != null && !closed) {
                    listener.onReward();
                }
            }
        };
        if (type == AdType.SPLASH) {
            hint.setVisibility(View.VISIBLE);
            countdownHost = new CountdownHost(countdown, new SplashCountdownTimer(countdown, new TextView(context), progress));
            focusListener = hasFocus -> {
                if (hasFocus) countdownHost.resume();
                else countdownHost.pause();
            };
            root.getViewTreeObserver().addOnWindowFocusChangeListener(focusListener);
            countdownHost.start();
        } else if (video) {
            hint.setVisibility(View.GONE);
            final VideoView player = videoView;
            int durationMs = material.optInt("duration", 15) * 1000;
            ProgressTicker ticker = new ProgressTicker(player::getCurrentPosition, new boolean[1], progress,
                    durationMs, countdown, new boolean[1], main);
            main.post(ticker);
            main.postDelayed(new PlayTimeoutTask(new boolean[1], main, ticker, progress, countdown, hint), durationMs);
            player.start();
        } else {
            hint.setVisibility(View.GONE);
            new SplashCountdownTimer(countdown, hint, progress).start();
        }
        return root;
    }

    void click(Context context) {
        if (ad == null) return;
        JSONObject conversion = ad.optJSONObject("adConversion");
        String deeplink = conversion != null ? conversion.optString("deeplinkUrl") : "";
        String landing = conversion != null ? conversion.optString("landingUrl") : "";
        DeviceStateReporter.reportDeviceState(requestId, context, "click");
        track("coverUrlClick", null);
        boolean opened = !deeplink.isEmpty() && open(context, deeplink);
        if (!opened && !landing.isEmpty()) open(context, landing);
        if (listener != null) listener.onClick();
    }

    static boolean open(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** 关闭展示中的广告：停倒计时、移除视图或关弹窗，通知一次 onClose。 */
    public void close() {
        if (closed) return;
        closed = true;
        if (countdownHost != null) countdownHost.pause();
        removeFocusListener();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        track("coverUrlCloseAd", null);
        if (listener != null) listener.onClose();
    }

    @Override
    public int getEcpm() {
        return ecpm;
    }

    @Override
    public Map<String, String> getMaterialSnapshot() {
        Map<String, String> snapshot = new HashMap<>();
        if (ad == null) return snapshot;
        JSONObject base = ad.optJSONObject("adBaseInfo");
        JSONObject material = ad.optJSONObject("adMaterial");
        if (base != null) {
            snapshot.put("title", base.optString("title"));
            snapshot.put("description", base.optString("description"));
        }
        if (material != null) {
            snapshot.put("materialUrl", material.optString("materialUrl"));
            snapshot.put("materialType", String.valueOf(material.optInt("materialType", 1)));
        }
        return snapshot;
    }

    @Override
    public void destroy() {
        destroyed = true;
        if (countdownHost != null) countdownHost.pause();
        removeFocusListener();
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        dialog = null;
        adView = null;
        listener = null;
        ad = null;
    }

    /** 1 打开落地页，2 唤起应用（有 deeplink 时）。 */
    @Override
    public int getInteractionType() {
        JSONObject conversion = ad != null ? ad.optJSONObject("adConversion") : null;
        return conversion != null && !conversion.optString("deeplinkUrl").isEmpty() ? 2 : 1;
    }

    @Override
    public void sendWin(long winPrice) {
        track("coverUrlWinNotice", url -> url.replace("__PRICE__", String.valueOf(winPrice)));
    }

    @Override
    public void sendLoss(long lossPrice, String lossCode) {
        track("coverUrlFailNotice", url -> url.replace("__PRICE__", String.valueOf(lossPrice))
                .replace("__REASON__", lossCode == null ? "" : Uri.encode(lossCode)));
    }

    @Override
    public void sendLoss(long lossPrice, LossReason reason, String message) {
        sendLoss(lossPrice, String.valueOf(reason != null ? reason.code : 0));
        AdLog.log(requestId, "LOSS", lossPrice + " " + reason + " " + message);
    }

    @Override
    public void reportConversion(int behaviorType) {
        track("coverUrlConversion", url -> url.replace("__TYPE__", String.valueOf(behaviorType)));
    }

    @Override
    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    @Override
    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    @Override
    public void setRefreshInterval(int seconds) {
        this.refreshIntervalSec = seconds;
    }

    @Override
    public void setImmersive(boolean on) {
        this.immersive = on;
    }

    @Override
    public void setLayoutHint(AdLayout layout) {
        this.layoutHint = layout;
    }

    interface Macro {
        String apply(String url);
    }

    /** GET 广告给出的某类追踪地址，__TS__ 换成当前时间。 */
    void track(String name, Macro macro) {
        JSONObject base = ad != null ? ad.optJSONObject("adBaseInfo") : null;
        JSONArray urls = base != null ? base.optJSONArray(name) : null;
        if (urls == null) return;
        for (int i = 0; i < urls.length(); i++) {
            String url = urls.optString(i).replace("__TS__", String.valueOf(System.currentTimeMillis()));
            final String target = macro != null ? macro.apply(url) : url;
            if (target.isEmpty()) continue;
            NetworkExecutor.executor.execute(() -> {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(target).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.getResponseCode();
                } catch (Exception e) {
                    AdLog.debug("track failed " + AdLog.maskUrl(target) + ": " + e);
                } finally {
                    if (connection != null) connection.disconnect();
                }
            });
        }
    }

    private void removeFocusListener() {
        if (focusListener != null && adView != null) {
            ViewTreeObserver observer = adView.getViewTreeObserver();
            if (observer.isAlive()) observer.removeOnWindowFocusChangeListener(focusListener);
        }
        focusListener = null;
    }

    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
