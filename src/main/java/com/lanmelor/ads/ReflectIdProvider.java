/*
 * Gets the OAID by reflection: it creates an instance of a class, then calls a method on it that
 * takes one Context, with both names coming from ConfigStrings.decode. The instance is created
 * once in the constructor. If that fails, isSupported is false and every request reports an error
 * at once.
 */
package com.lanmelor.ads;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * 通过反射调用厂商 OAID 类取值。
 */
public final class ReflectIdProvider implements IdProvider {
    public final Context context;
    public final Object provider;

    public ReflectIdProvider(Context context) {
        this.context = context.getApplicationContext();
        Object obj = null;
        try {
            obj = Class.forName(ConfigStrings.decode("")).newInstance();
        } catch (Throwable ignore) {}
        this.provider = obj;
    }

    @Override
    public boolean isSupported() {
        return provider != null;
    }

    @Override
    public void requestOaid(RetryingOaidCallback callback) {
        if (provider == null) { callback.onError(new RuntimeException("")); return; }
        try {
            Method m = provider.getClass().getMethod(ConfigStrings.decode(""), new Class[]{ Context.class });
            String id = (String) m.invoke(provider, new Object[]{ context });
            // A null or empty result counts as failure, so the callback passes control to the next
            // provider.
            if (id != null && !id.isEmpty()) {
                callback.onSuccess(id);
            } else {
                callback.onError(new RuntimeException(""));
            }
        } catch (Throwable t) {
            callback.onError(t);
        }
    }
}
