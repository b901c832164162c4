/*
 * Shows a native ad inside a feed card. bindData takes the slot id from the item's ext2 field,
 * puts a loading label into the card's fl_root container, inflates the ad layout and asks
 * NativeAdLoader2 to load it. The callbacks move to the UI thread and act only if the container
 * still carries this bind's tag. A loaded ad goes through handleAdLoaded, which attaches either
 * the ad's own view or the inflated layout, then binds events and registers its clickable views. A
 * failure swaps in a failure card instead. Each step after loading sits in a try/catch that only
 * logs.
 */
package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.utils.LogUtils2;
import com.dravator.basic.core.R;
import com.dravator.basic.core.adapter.NewsListAdapter;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import ad.nativeloader.NativeAdLoader2;

import adsdk.AdEventCallback;
import adsdk.NativeAdBinder;
import adsdk.PrepareInfoProvider;
import adsdk.NativeAdCallback;

import java.lang.ref.WeakReference;

/**
 * <p>
 * 芒果广告sdk自定义样式加载
 */
public class MangoAdStyleCardHolder extends BaseItemHolder<NewsListAdapter, XYBaseViewHolder, NewsItemBean> {

    public MangoAdStyleCardHolder(NewsListAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindData(XYBaseViewHolder holder, NewsItemBean data, final int holderPosition) {
        // Without a context nothing can be inflated, so the card is left as it was.
        final Context context = holder.mContext;
        if (context == null) {
            LogUtils2.log("MangoAdTag#广告卡片#bindData context null");
            return;
        }
        String id = "";
        if (data != null && !TextUtils.isEmpty(data.getExt2())) {
            String ext2 = data.getExt2();
            LogUtils2.log("MangoAdTag#广告卡片#bindData ext2=" + ext2);
            // ext2 must split on "&" into exactly two parts, with the second taken as the slot id.
            // "a&123" gives "123", while "123" or "a&b&c" fall back to the default below.
            String[] adIds = ext2.split("&");
            if (adIds.length == 2) {
                id = adIds[1];
                LogUtils2.log("MangoAdTag#广告卡片#bindData 从ext2切割后赋值id=" + id);
            }
        }

        if (TextUtils.isEmpty(id)) {
            id = "YOUR_AD_SLOT_ID";
            LogUtils2.log("MangoAdTag#广告卡片#bindData id赋值默认值id=" + id);
        }

        LogUtils2.log("MangoAdTag#广告卡片#bindData, id=" + id);

        final ViewGroup container = holder.findViewById(R.id.fl_root);
        if (container == null) {
            LogUtils2.log("MangoAdTag#广告卡片#fl_root null");
            return;
        }
        // Clearing first drops the ad or failure view left by an earlier bind of this recycled
        // card before the loading label goes in.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);

        TextView loadingText = new TextView(context);
        loadingText.setText("广告加载中...");
        loadingText.setTextColor(context.getColor(R.color.color_ff151515));
        // getDimensionPixelSize already returns pixels, so the unit is PX to avoid scaling the
        // size a second time.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(R.dimen.text_size_16));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The label sits 16dp from the left and 40dp from the top of the container.
        textParams.leftMargin = SizeUtils.dp2px(16f);
        textParams.topMargin = SizeUtils.dp2px(40f);
        container.addView(loadingText, textParams);

        // Inflated with no parent, so its layout params come later from attachAdView. It is only
        // handed to the loader here, not added to the container.
        final ViewGroup adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.news_items_mix_native, null, false);
        if (adView == null) {
            LogUtils2.log("MangoAdTag#广告卡片#adView null");
            return;
        }

        ViewGroup mediaContainer = adView.findViewById(R.id.media_container);
        if (mediaContainer == null) {
            LogUtils2.log("MangoAdTag#广告卡片#media_container null");
            return;
        }
        // Marks the container as owned by this bind, so callbacks from an earlier bind are ignored.
        container.setTag(R.id.fl_root, adView);
        // The result reaches the card only through the callbacks below. Nothing is swapped here,
        // so the loading label stays until one of them runs.
        NativeAdLoader2.getInstance().loadAndRenderDefault(context, id, container, adView, mediaContainer, new NativeAdCallback() {
            @Override
            public void onNativeLoaded(final NativeAdBinder adInfo) {
                if (adInfo == null) {
                    LogUtils2.log("MangoAdTag#广告卡片#onNativeLoaded adInfo null");
                    return;
                }
                // runOnUiThread is used so the view work below happens on the main thread,
                // whichever thread delivers the callback.
                final Activity activity = (Activity) context;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    // Same tag check as the failure path: a card rebound to another item while
                    // loading ignores this late result.
                    if (container.getTag(R.id.fl_root) == adView) {
                        handleAdLoaded(container, adView, adInfo, activity);
                    }
                });
            }

            @Override
            public void onNativeAdFail(String s) {
                LogUtils2.log("MangoAdTag#广告卡片#onNativeAdFail, error=" + s);
                final Activity activity = (Activity) context;
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(() -> {
                    if (container.getTag(R.id.fl_root) == adView) {
                        showFailedState(container, context);
                    }
                });
            }
        });
    }

    private void handleAdLoaded(ViewGroup container, ViewGroup adView, NativeAdBinder adInfo, Activity activity) {
        try {
            // Removes the loading label. If the express view then turns out null, the card is left
            // empty but still visible.
            container.removeAllViews();

            if (adInfo.isNativeExpress()) {
                // 模板广告
                View expressView = adInfo.getAdMediaView();
                if (expressView == null) {
                    LogUtils2.log("MangoAdTag#广告卡片#expressView null");
                    return;
                }
                attachAdView(container, expressView);

                // 绑定事件（模板也需要监听）
                bindAdEventListener(adInfo, container);

                // prepareAd looks for the close, action and image ids inside expressView; any it
                // does not find are simply not registered.
                prepareAd(expressView, adInfo, activity);

                LogUtils2.log("MangoAdTag#广告卡片#express attached, h=" + expressView.getHeight()
                        + ", lp=" + expressView.getLayoutParams());
            } else {
                // 自渲染
                attachAdView(container, adView);
                // Self-rendered ads also bind the event listener, so onAdClose hides this card.
                bindAdEventListener(adInfo, container);
                // Here the inflated layout's iv_close, btn_action and image views are the ones
                // registered with the ad.
                prepareAd(adView, adInfo, activity);
            }
        } catch (Throwable t) {
            LogUtils2.log("MangoAdTag#广告卡片#handleAdLoaded error: " + t.getMessage());
        }
    }

    private void attachAdView(ViewGroup container, View adView) {
        // A view can have only one parent, and addView throws if it already has one, so the view
        // is detached from any current parent first.
        ViewParent parent = adView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(adView);
        }
        // Full width and content height, so the card takes the ad's own height.
        container.addView(adView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container.setVisibility(View.VISIBLE);
    }

    /**
     * 绑定广告事件监听
     */
    private void bindAdEventListener(NativeAdBinder adInfo, final ViewGroup container) {
        try {
            adInfo.setAdEventListener(new AdEventCallback() {
                @Override
                public void onAdVideoStart() {
                }

                @Override
                public void onAdVideoEnd() {
                }

                @Override
                public void onAdClicked() {
                    LogUtils2.log("MangoAdTag#广告卡片#onAdClicked");
                }

                @Override
                public void onAdImpressed() {
                    LogUtils2.log("MangoAdTag#广告卡片#onAdImpressed");
                }

                @Override
                public void onAdClose() {
                    LogUtils2.log("MangoAdTag#广告卡片#onAdClose");
                    // Posted to the container so the hiding runs on the UI thread whatever thread
                    // reports the close. GONE collapses the whole card, leaving the ad view inside
                    // it.
                    container.post(() -> container.setVisibility(View.GONE));
                }

                @Override
                public void onAdFailed(String s) {
                    LogUtils2.log("MangoAdTag#广告卡片#onAdFailed: " + s);
                }
            });
        } catch (Throwable t) {
            LogUtils2.log("MangoAdTag#广告卡片#bindAdEventListener error: " + t.getMessage());
        }
    }

    /**
     * 广告准备展示，注册关闭和点击区域
     */
    private void prepareAd(View adView, NativeAdBinder adInfo, Activity activity) {
        try {
            // The provider holds the activity only through a WeakReference.
            PrepareInfoProvider provider = new PrepareInfoProvider();
            if (activity != null) {
                provider.setActivity(new WeakReference<>(activity));
            }

            View closeIv = adView.findViewById(R.id.iv_close);
            View btnAction = adView.findViewById(R.id.btn_action);
            View adImage = adView.findViewById(R.id.image);

            if (closeIv != null) {
                provider.setCloseView(closeIv);
            }
            if (btnAction != null) {
                provider.setActionView(btnAction);
            }
            if (adImage != null) {
                provider.setImageView(adImage);
            }

            // The provider is passed on even when none of the three views was found.
            adInfo.prepare(provider);
            LogUtils2.log("MangoAdTag#广告卡片#prepareAd success");
        } catch (Throwable t) {
            LogUtils2.log("MangoAdTag#广告卡片#prepareAd error: " + t.getMessage());
        }
    }

    /**
     * 显示加载失败UI
     */
    private void showFailedState(ViewGroup container, Context context) {
        try {
            container.removeAllViews();
            // Inflated with the container as parent but not attached, so the root's FrameLayout
            // params are built before addView below.
            View failView = LayoutInflater.from(context).inflate(R.layout.news_items_mix_native, container, false);
            TextView titleTv = failView.findViewById(R.id.title);
            if (titleTv != null) {
                titleTv.setText("广告加载失败");
            }
            TextView desTv = failView.findViewById(R.id.des);
            if (desTv != null) {
                desTv.setVisibility(View.GONE);
            }
            View adLogo = failView.findViewById(R.id.iv_ad_logo);
            if (adLogo != null) {
                adLogo.setVisibility(View.GONE);
            }
            View closeIv = failView.findViewById(R.id.iv_close);
            if (closeIv != null) {
                closeIv.setVisibility(View.VISIBLE);
                // The close tap only hides the container. The failure view stays inside it until
                // the next bind clears it.
                closeIv.setOnClickListener(v -> container.setVisibility(View.GONE));
            }
            container.addView(failView);
        } catch (Throwable t) {
            LogUtils2.log("MangoAdTag#广告卡片#showFailedState error: " + t.getMessage());
        }
    }
}
