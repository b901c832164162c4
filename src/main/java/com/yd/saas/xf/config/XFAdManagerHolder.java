package com.yd.saas.xf.config;

import android.content.Context;

import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;

/**
 * The iFlytek adapters' start gate. The iFlytek SDK takes its settings with each ad
 * (setParameter), so there is nothing to start: a caller with a context is answered true on the
 * main thread.
 */
public class XFAdManagerHolder {

    public static void init(Context context, Consumer<Boolean> callback) {
        boolean ready = context != null;
        DeviceUtil.postUI(() -> callback.accept(ready));
    }
}
