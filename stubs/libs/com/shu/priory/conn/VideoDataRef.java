/*
 * Stand-in for the iFlytek ad SDK (com.shu.priory), which no registry serves: the members that the
 * project's iFlytek adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("iFlytek")), else with a
 * no-fill error.
 */
package com.shu.priory.conn;

/** A loaded video: its price in yuan per thousand shows. */
public class VideoDataRef {
    private final double price;

    public VideoDataRef(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }
}
