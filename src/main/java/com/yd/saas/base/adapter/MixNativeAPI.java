package com.yd.saas.base.adapter;

/** A network's native-ad loader, as the host finds it (SPI); see {@link MixNativeHandler}. */
public interface MixNativeAPI {
    void init();

    void destroy();
}
