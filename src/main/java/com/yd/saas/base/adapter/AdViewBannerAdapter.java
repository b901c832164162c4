package com.yd.saas.base.adapter;

import android.view.View;

/** Banner adapter: loads a banner of the host's size and hands over its view. */
public abstract class AdViewBannerAdapter extends AdViewAdapter {

    private int width;
    private int height;
    private View bannerView;

    /** The banner's size in pixels; 0 lets the network choose. */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    protected void onLoadedEvent(View bannerView) {
        this.bannerView = bannerView;
        onLoadedEvent();
    }

    /** The loaded banner, for the host to put in its container. */
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void destroy() {
        bannerView = null;
        super.destroy();
    }
}
