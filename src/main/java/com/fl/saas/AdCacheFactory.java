/*
 * Builds AdCache instances: createDefault returns a DefaultAdCache, and create returns a
 * FileAdCache built from a Context.
 */
package com.fl.saas;

import android.content.Context;

public abstract class AdCacheFactory {
    public static AdCache createDefault() {
        return new DefaultAdCache();
    }

    public static AdCache create(Context context) {
        return new FileAdCache(context);
    }
}
