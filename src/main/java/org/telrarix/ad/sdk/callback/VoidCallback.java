package org.telrarix.ad.sdk.callback;

public interface VoidCallback {
    void exec();
}
