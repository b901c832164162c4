package com.lanmelor.ads;

import android.content.Context;

import com.lanmelor.AdxConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** SDK 的运行状态：应用上下文、init 传入的配置与各填充位的地板价（分）。 */
public final class AdxSdk2 {
    public static final AdxSdk2 instance = new AdxSdk2();
    public volatile Context context;
    public volatile AdxConfig config;
    public final Map<String, Integer> slotFloors = new ConcurrentHashMap<>();

    private AdxSdk2() {
    }

    /** 请求里的出价底线：该填充位的地板价，没设时为 0。 */
    public int getBidPrice(String slotId) {
        Integer floor = slotId != null ? slotFloors.get(slotId) : null;
        return floor != null ? floor : 0;
    }
}
