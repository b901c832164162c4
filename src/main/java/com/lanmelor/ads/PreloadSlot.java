package com.lanmelor.ads;

import com.lanmelor.AdType;

/** 一个需要预加载的广告位与其类型。 */
public final class PreloadSlot {
    public final String slotId;
    public final AdType type;

    public PreloadSlot(String slotId, AdType type) {
        this.slotId = slotId;
        this.type = type;
    }
}
