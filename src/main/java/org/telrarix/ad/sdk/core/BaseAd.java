package org.telrarix.ad.sdk.core;

/** The common life of an ad chip. */
public interface BaseAd {
    /** Starts loading; the result comes through the chip's AdListener. */
    boolean load();

    boolean show();

    /** True when a loaded ad can be shown. */
    boolean read();

    void destroy();

    void postBidWin(long winPrice, long secondPrice);

    void postBidLoss(long price, String reason);
}
