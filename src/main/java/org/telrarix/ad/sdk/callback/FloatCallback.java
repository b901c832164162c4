package org.telrarix.ad.sdk.callback;

public interface FloatCallback {
    void exec(float value);
}
