/*
 * Splash bid source that passes the app and slot ids with AdType.SPLASH to MgxBidSource.
 */
package com.elrinor.core.splash;

import com.lanmelor.AdType;

import app.ad.bid.MgxBidSource;

public final class MGXSplashBidSource extends MgxBidSource {
    public MGXSplashBidSource(String appId, String slotId) {
        super(appId, slotId, AdType.SPLASH);
    }
}
