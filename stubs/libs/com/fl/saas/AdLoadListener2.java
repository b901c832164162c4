/* Stand-in for an internal of the FL ad SDK (com.fl.saas), which is not rebuilt: only the members the vendored com.fl.saas files call. */
package com.fl.saas;

import com.fl.saas.adx.base.exception.FLError;

/** Hears the result of an AdLoader load. */
public interface AdLoadListener2 {
    void onError(FLError error);
}
