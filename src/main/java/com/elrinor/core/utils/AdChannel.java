package com.elrinor.core.utils;

/**
 * The ad networks of the bidding core. Each constant names the field of the same name in the ad
 * config (AdPlatform) and the channel field of each report entry.
 */
public enum AdChannel {
    mg, ms, fw, szyd, wm, yt, jt, ky, uu, mgx, magic
}
