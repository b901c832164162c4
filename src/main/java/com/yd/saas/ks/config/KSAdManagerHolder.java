package com.yd.saas.ks.config;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsInitCallback;
import com.kwad.sdk.api.SdkConfig;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The Kuaishou adapters' start gate: the first caller starts the SDK; callers that come while it
 * starts wait, and all hear the outcome once. After a success, callers hear true at once.
 */
public class KSAdManagerHolder {
    private static final String TAG = CommConstant.getClassTag("KS", KSAdManagerHolder.class);
    public static boolean isInit = false;
    private static boolean isInitStart = false;
    private static final List<Consumer<Boolean>> callbacksList = new ArrayList<>();

    public static synchronized void init(Context context, String appId, Consumer<Boolean> callback) {
        if (isInit) {
            callback.accept(true);
            return;
        }
        callbacksList.add(callback);
        if (isInitStart) {
            return;
        }
        isInitStart = true;
        KsAdSDK.init(context, new SdkConfig.Builder()
                .appId(appId)
                .setInitCallback(new KsInitCallback() {
                    @Override
                    public void onSuccess() {
                        isInit = true;
                        disposeResult(true);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        LogcatUtil.e(TAG, "init failed: " + code + " " + msg);
                        disposeResult(false);
                    }
                })
                .build());
    }

    private static synchronized void disposeResult(boolean result) {
        for (Consumer<Boolean> callback : callbacksList) {
            callback.accept(result);
        }
        callbacksList.clear();
        isInitStart = false;
    }

    /** The feed ad's material as the app's ad reports read it; null without an ad. */
    public static AdMaterial.AdMaterialData parseAdMaterialData(KsFeedAd ad) {
        if (ad == null) {
            return null;
        }
        return new AdMaterial.AdMaterialData(KSMixNativeHandler.formatAdType(ad.getMaterialType()), ad.getECPM());
    }
}
