package adservice;

import adlistener.BannerAdListener;

/** A loaded banner handed to a page: show it (its view reaches the listener), then destroy it. */
public interface AdvertExposureReporter {
    void setViewListener(BannerAdListener listener);

    boolean show();

    void destroy();
}
