/* Stand-in for the Magic ad SDK's script utilities (com.prirara.ad.sdk.lua.util), which no registry serves:
 * only the log call the app's own code makes. */
package com.prirara.ad.sdk.lua.util;

import android.text.TextUtils;
import android.util.Log;

/** The SDK's debug log. */
public final class AdData {

    private AdData() {
    }

    /** Writes the parts, joined by spaces, to the log under the SDK's tag. */
    public static void log(Object[] parts) {
        Log.d("MagicAdSdk", TextUtils.join(" ", parts));
    }
}
