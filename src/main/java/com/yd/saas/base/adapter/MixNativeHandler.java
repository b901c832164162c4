package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;

/**
 * A network's native-ad loader. The host sets it up with the slot and a load listener, calls
 * {@link #init}, then {@link #load} for a style and type: that runs the subclass's method marked
 * {@link MixNativeLoad} for them, which hands the network's ad back through handleAd (or
 * onNativeAdLoaded) or onAdFailed.
 */
public abstract class MixNativeHandler implements MixNativeAPI, NativeLoadListener {

    private Context context;
    private AdSource adSource;
    private NativeLoadListener loadListener;
    private boolean cache;
    private AdParams adParams = new AdParams();

    public void setup(Context context, AdSource adSource, NativeLoadListener loadListener) {
        this.context = context;
        this.adSource = adSource;
        this.loadListener = loadListener;
    }

    public Context getContext() {
        return context;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public String getAppId() {
        return adSource.app_id;
    }

    public String getPosId() {
        return adSource.tagid;
    }

    /** The app's settings of the request. */
    public void setAdParams(AdParams adParams) {
        this.adParams = adParams;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public boolean isSDKBidAd() {
        return adSource.isSDKBidAd;
    }

    public String getSDKBidToken() {
        return adSource.token;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    public boolean isCache() {
        return cache;
    }

    /**
     * Runs the load method for the style and type; a handler without one answers onAdFailed.
     */
    public void load(Activity activity, NativeStyle style, NativeType type) {
        for (Class<?> c = getClass(); c != MixNativeHandler.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MixNativeLoad mark = method.getAnnotation(MixNativeLoad.class);
                if (mark == null || mark.type() != type || (type == NativeType.Feed && mark.style() != style)) {
                    continue;
                }
                method.setAccessible(true);
                try {
                    if (method.getParameterTypes().length == 1) {
                        method.invoke(this, activity);
                    } else {
                        method.invoke(this);
                    }
                } catch (InvocationTargetException e) {
                    onAdFailed(YdError.create(20412, String.valueOf(e.getCause())));
                } catch (IllegalAccessException e) {
                    onAdFailed(YdError.create(20412, e.toString()));
                }
                return;
            }
        }
        onAdFailed(YdError.create(20411, "no " + style + " " + type + " load in " + getClass().getSimpleName()));
    }

    /** Hands the network's ad on, wrapped by the factory. */
    protected <T> void handleAd(T ad, Function<T, ? extends NativeAd> factory) {
        onNativeAdLoaded(factory.apply(ad));
    }

    /** Hands the list's first ad on; an empty list is a failed load. */
    protected <T> void handleListAd(List<T> list, Function<T, ? extends NativeAd> factory) {
        T ad = Check.findFirstNonNull(list);
        if (ad == null) {
            onAdFailed(YdError.create(20407, "ad list is empty"));
            return;
        }
        handleAd(ad, factory);
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        if (loadListener != null) {
            loadListener.onNativeAdLoaded(nativeAd);
        }
    }

    @Override
    public void onAdFailed(YdError error) {
        if (loadListener != null) {
            loadListener.onAdFailed(error);
        }
    }

    @Override
    public void destroy() {
        loadListener = null;
    }
}
