package org.telrarix.ad.sdk.listener;

import org.telrarix.ad.sdk.vo.AdInfo;

/** The result of a load. {@link #INSTANCE} ignores it. */
public interface AdListener {
    AdListener INSTANCE = new AdListener() {
        @Override
        public void onSuccess(AdInfo adInfo) {
        }

        @Override
        public void onError(int code, String message) {
        }
    };

    void onSuccess(AdInfo adInfo);

    void onError(int code, String message);
}
