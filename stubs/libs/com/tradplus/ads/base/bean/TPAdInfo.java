/*
 * Stand-in for the TradPlus ad SDK (com.tradplus.ads), which no registry serves. No network: every
 * load answers a moment later on the main thread with the plain placeholder ad of
 * stubs/libs/adstub/PlaceholderAd (blue grey, "TradPlus placeholder ad", 100 fen).
 */
package com.tradplus.ads.base.bean;

/** What is known of a loaded ad: its price in fen per thousand shows, as text. */
public class TPAdInfo {
    public String ecpm;
}
