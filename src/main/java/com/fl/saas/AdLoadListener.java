/*
 * Callbacks a loader reports to: success or caching for a dsp id, or an exception.
 */
package com.fl.saas;

public interface AdLoadListener {
    void onSuccess(String dspId);

    void onCached(String dspId);

    void onError(Exception e);
}
