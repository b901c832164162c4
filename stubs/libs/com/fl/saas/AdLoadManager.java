/* Stand-in for the FL ad SDK's request manager (com.fl.saas), an ad service that is not rebuilt: it has no ad server, so every request answers "no ad". */
package com.fl.saas;

import com.fl.saas.adx.base.exception.FLError;

public class AdLoadManager {
    /** The error code of a request that got no ad. */
    public static final int NO_AD = 1002;

    private static final AdLoadManager INSTANCE = new AdLoadManager();

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    public void request(String appId, String codeId, boolean isMediation, int count, AdRequestCallback callback) {
        if (callback != null) {
            callback.onAdFailed(new FLError(NO_AD, "no ad for " + codeId));
        }
    }
}
