/* Stand-in for an internal of the Ptg ad SDK (com.lanmelor), which no registry serves and which is not rebuilt: only the members the vendored com.lanmelor files call. */
package com.lanmelor;

import com.lanmelor.adsdk.lib.model.AdError;

/** Hears the end of an ad load: the result, or the error. */
public interface AdCallback<T> {
    void onError(AdError adError);

    void onResult(T result);
}
