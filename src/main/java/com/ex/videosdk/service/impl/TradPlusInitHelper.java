package com.ex.videosdk.service.impl;

import android.content.Context;

import com.ex.videosdk.service.listener.OnCallbackListener;
import com.tradplus.ads.open.TradPlusSdk;

import java.util.LinkedList;

/**
 * TradPlus SDK start shared by the TradPlus adapters. init starts the SDK once and tells every
 * waiting listener when it is up; later calls succeed at once. initSdk is the second stage and
 * always succeeds at once, as AdHost.ensureInit does for CSJ.
 */
public final class TradPlusInitHelper {
    private static final LinkedList<OnCallbackListener> pendingCallbacks = new LinkedList<>();

    private TradPlusInitHelper() {
    }

    public static synchronized void init(Context context, String appId, OnCallbackListener listener) {
        if (TradPlusSdk.getIsInit()) {
            listener.onSuccess(true);
            return;
        }
        pendingCallbacks.add(listener);
        if (pendingCallbacks.size() > 1) {
            return;
        }
        TradPlusSdk.setTradPlusInitListener(() -> {
            synchronized (TradPlusInitHelper.class) {
                while (!pendingCallbacks.isEmpty()) {
                    pendingCallbacks.removeFirst().onSuccess(true);
                }
            }
        });
        TradPlusSdk.initSdk(context.getApplicationContext(), appId);
    }

    public static void initSdk(Context context, OnCallbackListener listener) {
        listener.onSuccess(true);
    }
}
