/* Stand-in for the Magic ad SDK (com.prirara.ad.sdk.mgc), which no registry serves: the device identifiers
 * come from the MSA identifiers the app hands to MagicAdSDK (init or resetMSA); no vendor id service is asked. */
package com.prirara.ad.sdk.mgc.manage;

import android.content.Context;
import android.text.TextUtils;

public final class MagicDeviceHelper {
    private static volatile boolean disableAutoFetchMsa;

    private MagicDeviceHelper() {
    }

    /** Told whether an identifier is delivered through the callback. */
    public interface Callback {
        void onSuccess(String id);

        void onFailure(String error);
    }

    /** While set, generateOaid/Vaid/Aaid deliver nothing but a failure. */
    public static void setDisableAutoFetchMsa(boolean disable) {
        disableAutoFetchMsa = disable;
    }

    public static String getOaid(Context context) {
        MagicMSA msa = MagicAdSDK.getMSA();
        return msa != null ? msa.oaid : "";
    }

    public static String getVaid(Context context) {
        MagicMSA msa = MagicAdSDK.getMSA();
        return msa != null ? msa.vaid : "";
    }

    public static String getAaid(Context context) {
        MagicMSA msa = MagicAdSDK.getMSA();
        return msa != null ? msa.aaid : "";
    }

    public static void generateOaid(Context context, Callback callback) {
        deliver("oaid", getOaid(context), callback);
    }

    public static void generateVaid(Context context, Callback callback) {
        deliver("vaid", getVaid(context), callback);
    }

    public static void generateAaid(Context context, Callback callback) {
        deliver("aaid", getAaid(context), callback);
    }

    private static void deliver(String type, String id, Callback callback) {
        if (disableAutoFetchMsa) {
            callback.onFailure("auto fetch of " + type + " is disabled");
        } else if (TextUtils.isEmpty(id)) {
            callback.onFailure("no " + type);
        } else {
            callback.onSuccess(id);
        }
    }
}
