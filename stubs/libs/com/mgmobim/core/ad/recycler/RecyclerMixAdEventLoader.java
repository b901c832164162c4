/* Stand-in for the mgmobim ad SDK (com.mgmobim), which no registry serves: plain placeholder ads, no network. */
package com.mgmobim.core.ad.recycler;

import android.content.Context;

import com.mgmobim.core.ad.MgmsAdSlot;

import java.util.Collections;

public class RecyclerMixAdEventLoader {
    private final Context context;
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, MgmsAdSlot slot, RecyclerAdLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void loadAd() {
        adstub.PlaceholderAd.post(() -> listener.onLoadedSuccess(
                Collections.singletonList(new RecyclerAdData(context))));
    }
}
