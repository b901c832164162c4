/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.recycler;

public interface FeedExpressAdInteractionListener {
    void onRenderSuccess();

    void onRenderError(int code, String message);

    void onAdExposure();

    void onAdClicked();

    void onAdClosed();
}
