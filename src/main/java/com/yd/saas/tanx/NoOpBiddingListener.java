/*
 * Empty Tanx bidding listener the adapters pass when reporting auction outcomes.
 */
package com.yd.saas.tanx;

import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;

public final class NoOpBiddingListener implements ITanxRequestLoader.OnBiddingListener {
}
