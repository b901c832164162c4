/* Stand-in for the OAID device-id library (com.sollalin.oaid), which no registry serves: the vendor
 * device-id services it talks to are not on this device, so every provider reports "unsupported". */
package com.sollalin.oaid.impl;

import android.content.Context;

import com.sollalin.oaid.OAIDException;

import app.device.oaid.OaidCallback;
import app.device.oaid.OaidProvider;

/** Picks the OAID provider of the device's maker. */
public final class OaidProviderFactory {

    private OaidProviderFactory() {
    }

    public static OaidProvider create(Context context) {
        return new OaidProvider() {
            @Override
            public boolean isSupported() {
                return false;
            }

            @Override
            public void fetchOaid(OaidCallback callback) {
                callback.onError(new OAIDException("OAID is not supported on this device"));
            }
        };
    }
}
