package com.elrinor.core.utils.model;

/** Answer of an ad config request. */
public interface ConfigInterface {
    void callAdConfig(AdPlatform adPlatform);

    void callError(String message);
}
