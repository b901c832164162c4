/* Stand-in for the YD SaaS ad host public API (com.yd.saas), the program that loads the com.yd.saas plug-ins, which is not in the tree and not rebuilt: only the members the vendored files call. */
package com.yd.saas.ydsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.config.exception.YdError;

import java.util.UUID;

import adstub.PlaceholderAd;

/**
 * A spread (splash) ad of a placement. The host's ad service is not rebuilt: a request is filled
 * only by an ad a test feeds (PlaceholderAd.feed("YdSpread")), else it fails with "no ad".
 */
public class YdSpread {
    public static final String NETWORK = "YdSpread";

    private final Context context;
    private final String key;
    private final boolean isHot;
    private final String reqId = UUID.randomUUID().toString();
    private SpreadLoadListener loadListener;
    private AdViewSpreadListener listener;

    private YdSpread(Builder builder) {
        this.context = builder.context;
        this.key = builder.key;
        this.isHot = builder.isHot;
        this.loadListener = builder.loadListener;
        this.listener = builder.listener;
    }

    public String getReqId() {
        return reqId;
    }

    public void requestSpread() {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.takeFed(NETWORK)) {
                if (loadListener != null) {
                    loadListener.onSpreadLoaded(this);
                }
            } else if (listener != null) {
                listener.onAdFailed(YdError.create(0, "no ad for " + key));
            }
        });
    }

    /** Shows the loaded ad in the container; it closes itself after a while, or on skip. */
    public void show(ViewGroup container) {
        PlaceholderAd.showSplash(container, NETWORK, Color.rgb(0x15, 0x65, 0xC0),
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
                        listener.onAdClose();
                    }
                });
    }

    public void destroy() {
        loadListener = null;
        listener = null;
    }

    /** Hears that the spread ad loaded. */
    public interface SpreadLoadListener {
        void onSpreadLoaded(YdSpread ad);
    }

    public static class Builder {
        private final Context context;
        private String key;
        private boolean isHot;
        private SpreadLoadListener loadListener;
        private AdViewSpreadListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setIsHot(boolean isHot) {
            this.isHot = isHot;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener listener) {
            this.listener = listener;
            return this;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }
}
