/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;

import adstub.PlaceholderAd;

/**
 * An interstitial ad of a placement. The host's ad service is not rebuilt: a request is filled
 * only by an ad a test feeds (PlaceholderAd.feed("YdInterstitial")), else it fails with "no ad".
 */
public class YdInterstitial {
    public static final String NETWORK = "YdInterstitial";

    private final String key;
    private final boolean isHot;
    private AdViewInterstitialListener listener;
    private boolean ready;
    private Dialog dialog;

    private YdInterstitial(Builder builder) {
        this.key = builder.key;
        this.isHot = builder.isHot;
        this.listener = builder.listener;
    }

    public void requestInterstitial() {
        PlaceholderAd.post(() -> {
            if (listener == null) {
                return;
            }
            if (PlaceholderAd.takeFed(NETWORK)) {
                ready = true;
                listener.onAdReady();
            } else {
                listener.onAdFailed(YdError.create(0, "no ad for " + key));
            }
        });
    }

    /** Shows the loaded ad full screen over the activity, once. */
    public void show(Activity activity) {
        if (!ready || activity == null) {
            return;
        }
        ready = false;
        dialog = PlaceholderAd.showFullScreen(activity, NETWORK, Color.rgb(0x6A, 0x1B, 0x9A),
                () -> {
                    if (listener != null) {
                        listener.onAdDisplay();
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClick("");
                    }
                },
                () -> {
                    if (listener != null) {
                        listener.onAdClosed();
                    }
                });
    }

    public void destroy() {
        listener = null;
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public static class Builder {
        private String key;
        private boolean isHot;
        private AdViewInterstitialListener listener;

        public Builder(Context context) {
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setIsHot(boolean isHot) {
            this.isHot = isHot;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }
}
