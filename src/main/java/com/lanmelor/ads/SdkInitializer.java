package com.lanmelor.ads;

import android.content.Context;

import com.lanmelor.AdxConfig;
import com.lanmelor.AdxSdk;

/** init 的最后一步：按配置的定向预加载列表逐个预加载。 */
public abstract class SdkInitializer {

    public static void run(Context context, AdxConfig config) {
        if (config == null) return;
        for (PreloadSlot slot : config.preloadSlots) {
            AdxSdk.preload(slot.slotId, slot.type);
        }
    }
}
