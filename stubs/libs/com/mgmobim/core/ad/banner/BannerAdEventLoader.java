/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.banner;

import android.app.Activity;

import com.mgmobim.core.ad.MgmsAdSlot;

public class BannerAdEventLoader extends BannerCommonAdLoader {
    public BannerAdEventLoader(Activity activity, MgmsAdSlot slot, BannerAdLoadListener listener) {
        super(activity, slot, listener);
    }
}
