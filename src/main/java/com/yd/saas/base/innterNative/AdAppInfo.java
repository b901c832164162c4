package com.yd.saas.base.innterNative;

import com.yd.saas.api.mixNative.NativeAdAppInfo;

/** The download facts of an app ad (name, publisher, version, privacy and permission pages). */
public abstract class AdAppInfo implements NativeAdAppInfo {
}
