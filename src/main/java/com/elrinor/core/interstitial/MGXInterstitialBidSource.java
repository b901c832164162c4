/*
 * Binds MgxBidSource to interstitial ads by passing AdType.INTERSTITIAL with the app and slot ids.
 */
package com.elrinor.core.interstitial;

import com.lanmelor.AdType;

import app.ad.bid.MgxBidSource;

public final class MGXInterstitialBidSource extends MgxBidSource {

  public MGXInterstitialBidSource(final String appId, final String slotId) {
    super(appId, slotId, AdType.INTERSTITIAL);
  }
}
