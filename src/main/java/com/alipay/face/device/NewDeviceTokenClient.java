/*
 * Implements TokenClient on the newer security SDK, choosing between two token APIs by the static
 * useDeviceTokenClient flag. The flag starts true and is read on every fetch and get. The static
 * init helpers call APSecuritySdk.init by reflection, so each one runs only if its overload
 * exists. isSdkAvailable reports true unless reading APDeviceTokenClient.STATUS_OK throws. On
 * failure, fetch reports an empty token with code -1 to a non-null callback, and get returns an
 * empty string.
 */
package com.alipay.face.device;

import android.content.Context;

import com.alipay.alipaysecuritysdk.face.APDID;
import com.alipay.alipaysecuritysdk.face.APSecuritySdk;
import com.alipay.deviceid.APDeviceTokenClient;

import callback.TokenCallback;
import face.verify2.TokenClient;

import java.lang.reflect.Method;
import java.util.HashMap;

final public class NewDeviceTokenClient extends TokenClient {
    public static boolean useDeviceTokenClient = true;

    /**
     * Returns true only when a public init(Context) is found and runs without throwing. A missing
     * method, or any exception inside init (wrapped by invoke), returns false.
     */
    public static boolean initSdkWithContext(APSecuritySdk apdidSdk, Context context) {
        try {
            Method method = APSecuritySdk.class.getMethod("init", Context.class);
            method.invoke(apdidSdk, context);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Failures are swallowed, so the caller cannot tell whether this three-argument init ran.
     */
    public static void initSecuritySdk(APSecuritySdk apdidSdk, Context context) {
        try {
            Method method = APSecuritySdk.class.getMethod("init",
                    Context.class, String.class, String.class);
            method.invoke(apdidSdk, context, "YOUR_APP_NAME", "YOUR_SDK_SECRET");
        } catch (Exception e) {
            // pass
        }
    }

    public NewDeviceTokenClient(Context context) {
        super(context);
    }

    public static boolean isSdkAvailable() {
        try {
            int i = APDeviceTokenClient.STATUS_OK;
            return true;
        } catch (Exception | NoClassDefFoundError e) {
            return false;
        }
    }

    @Override
    public void fetchApdidToken(TokenCallback callback) {
        // Each branch catches a different kind of failure: the first catches only
        // NoClassDefFoundError, the second any Exception.
        if (useDeviceTokenClient) {
            try {
                APDeviceTokenClient.getInstance(context).initToken(
                        "YOUR_APP_NAME", "YOUR_APP_KEY", new TokenResultListener(callback));
            } catch (NoClassDefFoundError e) {
                if (callback != null) {
                    callback.onResult("", -1);
                }
            }
        } else {
            try {
                APDID.initToken("YOUR_APP_NAME", new HashMap<>(), new ApdidInitCallback(callback));
            } catch (Exception e) {
                if (callback != null) {
                    callback.onResult("", -1);
                }
            }
        }
    }

    @Override
    public String getApdidToken() {
        String apdidToken = "";
        if (useDeviceTokenClient) {
            try {
                // Only NoClassDefFoundError is caught here. When it is thrown, the empty default
                // from above is returned.
                apdidToken = APDeviceTokenClient.getInstance(context).getTokenResult().a;
            } catch (NoClassDefFoundError e) {
                // pass
            }
        } else {
            try {
                apdidToken = APDID.getTokenResult("YOUR_APP_NAME").apdidToken;
            } catch (Exception e) {
                // pass
            }
        }
        return apdidToken;
    }
}
