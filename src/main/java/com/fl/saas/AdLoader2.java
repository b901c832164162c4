/*
 * Defines a loader that is set up through chained setters for params, listener, extras, context
 * and link id, each returning the loader. It is then run with load and has cache and teardown
 * calls.
 */
package com.fl.saas;

import android.content.Context;

import com.fl.saas.adx.api.AdParams;
import com.fl.saas.adx.api.mixNative.NativeLoadListener;

public interface AdLoader2 {
    AdLoader2 setAdParams(AdParams adParams);

    AdLoader2 setLoadListener(NativeLoadListener nativeLoadListener);

    AdLoader2 setExtra(String key, String value);

    void load(Context context);

    void clearCache();

    void destroy();

    AdSource2 getAdSource();

    void setCache();

    AdLoader2 setContext(Context context);

    AdLoader2 setLinkId(String linkId);
}
