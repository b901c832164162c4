/*
 * Stand-in for Huawei's ad SDK (com.huawei.hms.ads), which no registry serves: the members that the
 * project's Huawei adapters call. No network: a load is answered on the main thread with a
 * placeholder ad only when a test has fed one (adstub.PlaceholderAd.feed("Huawei")), else with a
 * no-fill error.
 */
package com.huawei.hms.ads;

public class BannerAdSize {
    /** Fills the width; the SDK picks the height. */
    public static final BannerAdSize BANNER_SIZE_SMART = new BannerAdSize(-1, -2);

    private final int width;
    private final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
