/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.banner;

import com.mgmobim.core.utils.AdError;

public interface BannerAdLoadListener {
    void onLoadSuccess(IBannerAd ad);

    void onRenderSuccess(IBannerAd ad);

    void onLoadFail(AdError error);

    void onAdFail(IBannerAd ad, AdError error, int pid);
}
