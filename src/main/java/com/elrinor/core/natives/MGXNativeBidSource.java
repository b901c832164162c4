/*
 * Native-type bid source: passes the app and slot ids to MgxBidSource together with AdType.NATIVE.
 */
package com.elrinor.core.natives;

import androidx.annotation.NonNull;

import com.lanmelor.AdType;

import app.ad.bid.MgxBidSource;

public final class MGXNativeBidSource extends MgxBidSource {
    public MGXNativeBidSource(@NonNull String appId, @NonNull String slotId) {
        super(appId, slotId, AdType.NATIVE);
    }
}
