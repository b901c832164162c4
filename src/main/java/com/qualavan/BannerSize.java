package com.qualavan;

/** A banner's size in dp. */
public final class BannerSize {
    public static final BannerSize SIZE_320_50 = new BannerSize(320, 50);

    public final int width;
    public final int height;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
