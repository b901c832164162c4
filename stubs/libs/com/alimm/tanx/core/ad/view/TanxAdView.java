/*
 * Stand-in for the Tanx ad SDK (com.alimm.tanx), which no registry serves: the members that the
 * project's Tanx adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Tanx")), else with a
 * no-fill error.
 */
package com.alimm.tanx.core.ad.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The container the SDK watches for an ad's show and clicks. */
public class TanxAdView extends FrameLayout {
    public TanxAdView(Context context) {
        super(context);
    }
}
