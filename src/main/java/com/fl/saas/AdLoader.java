/*
 * Requests ads for an app and code id through AdLoadManager and, on success, hands the returned
 * list to a new AdController that reports to the listener. Failures reach the listener except when
 * the listener or error is null or the error code is 1001.
 */
package com.fl.saas;

import com.fl.saas.adx.base.exception.FLError;

import java.util.List;

public class AdLoader {
    private final AdLoadListener2 listener;
    private final boolean autoRetry;
    private AdController controller;

    public AdLoader(AdLoadListener2 listener, boolean autoRetry) {
        this.listener = listener;
        this.autoRetry = autoRetry;
    }

    public void cancel() {
        if (controller != null) {
            controller.cancel();
        }
    }

    public void load(String appId, String codeId, boolean isMediation) {
        AdLoadManager.getInstance().request(appId, codeId, isMediation, 5, new AdRequestCallback() {
            @Override
            public void onAdLoaded(List list) {
                // Each success replaces the controller, so cancel only reaches the latest one.
                // Before any success, cancel does nothing.
                controller = new AdController(autoRetry);
                controller.start(list, listener);
            }

            @Override
            public void onAdFailed(FLError error) {
                if (listener == null || error == null || error.getCode() == 1001) {
                    return;
                }
                listener.onError(error);
            }
        });
    }

}
