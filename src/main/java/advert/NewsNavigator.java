package advert;

import adlistener.NativeAdListener;

/** A loaded feed ad handed to a page: set the listener (its view is then delivered), destroy it. */
public interface NewsNavigator {
    void setAdListener(NativeAdListener listener);

    boolean isInitialized();

    void destroy();
}
