/*
 * Routes success, error and progress events to one listener: a text AdLoadListener, which gets
 * string forms, or a ByteCallback, which gets byte arrays. setAppContext must be called first;
 * otherwise the constructors store nothing and every dispatch does nothing.
 */
package com.fl.saas;

import android.content.Context;

/**
 * 功能描述: 回调转发功能
 */
public class CallbackDispatcher {
    AdLoadListener textCallback;
    ByteCallback byteCallback;

    private static Context appContext;
    public static void setAppContext(Context context) {
        appContext = context;
    }

    public CallbackDispatcher(ByteCallback byteCallback) {
        if (appContext == null || byteCallback == null) {
            return;
        }
        this.byteCallback = byteCallback;
    }

    public void dispatchError(Exception e) {
        if (this.textCallback != null) {
            this.textCallback.onError(e);
        } else if (this.byteCallback != null) {
            this.byteCallback.onError(e);
        }
    }

    public void dispatchSuccess(Object data) {
        if (this.textCallback != null) {
            // The text listener wins; data must be non-null because toString is called on it.
            this.textCallback.onSuccess(data.toString());
        } else if (this.byteCallback != null) {
            // The byte path casts, so data must be a byte[] here.
            this.byteCallback.onSuccess((byte[]) data);
        }
    }

    public CallbackDispatcher(AdLoadListener listener) {
        if (appContext == null || listener == null) {
            return;
        }
        this.textCallback = listener;
    }

    public void dispatchProgress(Object obj) {
        if (this.textCallback != null) {
            this.textCallback.onCached(obj.toString());
        }
    }
}
