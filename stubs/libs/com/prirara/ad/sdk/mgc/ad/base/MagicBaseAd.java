/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: plain placeholder ads, no network. */
package com.prirara.ad.sdk.mgc.ad.base;

import android.content.Context;
import android.view.View;

import java.util.Map;

/** What every Magic ad shares: the placeholder, its price and the loss notice. */
public abstract class MagicBaseAd {
    public static final String NETWORK = "Magic";
    public static final int COLOR = 0xFFE91E63;

    protected final Context context;
    protected final String placementId;
    protected final int width;
    protected final int height;
    protected boolean destroyed;
    private View view;

    protected MagicBaseAd(Context context, String placementId, int width, int height, Map<String, ?> extras) {
        this.context = context;
        this.placementId = placementId;
        this.width = width;
        this.height = height;
    }

    /** A fresh load from the network instead of the SDK's cache (the stand-in has no cache). */
    public void setDisableCache(boolean disable) {
    }

    public int getBidPrice() {
        return adstub.PlaceholderAd.ECPM_CENTS;
    }

    /** A loaded ad does not time out in the stand-in. */
    public boolean isDataTimeout() {
        return false;
    }

    public void lossTracker(int winPrice, String reason) {
    }

    public int getActWidth() {
        return width;
    }

    public int getActHeight() {
        return height;
    }

    /** The placeholder view; it counts an exposure once attached and a click when tapped. */
    public View getADView() {
        if (view == null) {
            view = adstub.PlaceholderAd.createView(context, NETWORK, COLOR, this::onClick);
            adstub.PlaceholderAd.onFirstAttach(view, this::onExposure);
        }
        return view;
    }

    protected abstract void onExposure();

    protected abstract void onClick();

    public void destroy() {
        destroyed = true;
    }

    /** Answers the load a moment later on the main thread, unless destroyed by then. */
    protected void answerLoad(Runnable loaded) {
        adstub.PlaceholderAd.post(() -> {
            if (!destroyed) {
                loaded.run();
            }
        });
    }
}
