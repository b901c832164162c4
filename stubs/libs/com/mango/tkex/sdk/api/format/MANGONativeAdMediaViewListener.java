/* Stand-in for the Mango ad SDK (com.mango.tkex), which no registry serves: plain placeholder ads, no network. */
package com.mango.tkex.sdk.api.format;

public interface MANGONativeAdMediaViewListener {
    void onVideoAdStartPlay(long duration);

    void onProgressUpdate(long position, long duration);

    void onVideoAdComplete();

    void onVideoError(String code, String message);
}
