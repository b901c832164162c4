/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import com.fl.saas.adx.base.exception.FLError;

import java.util.List;

/** The answer of an AdLoadManager request: the ads loaded, or the error. */
public interface AdRequestCallback {
    void onAdLoaded(List list);

    void onAdFailed(FLError error);
}
