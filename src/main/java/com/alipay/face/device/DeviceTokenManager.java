/*
 * Wraps one token client and forwards fetch and get calls to it; the client is picked by whether
 * the newer security SDK classes load. The static setup method runs the same check. With the newer
 * SDK, it configures the APSecuritySdk singleton and tries the one-argument init. If that fails,
 * it switches the shared client mode and tries the three-argument init, then starts a token fetch.
 * Without the newer SDK, it starts the older client's token init instead.
 */
package com.alipay.face.device;

import android.content.Context;
import android.util.Log;

import com.alipay.alipaysecuritysdk.common.config.Configuration;
import com.alipay.alipaysecuritysdk.face.APSecuritySdk;
import com.alipay.deviceid.DeviceTokenClient;

import callback.TokenCallback;
import face.verify2.SdkVersion;
import face.verify2.TokenClient;

import java.util.HashMap;

/**
 * The client is chosen once, at construction, by whether the newer SDK classes load.
 * SdkVersion.version is static, so every new instance overwrites it to match its own choice.
 */
public class DeviceTokenManager {
    private final TokenClient client;

    public DeviceTokenManager(Context context) {
        if (NewDeviceTokenClient.isSdkAvailable()) {
            SdkVersion.version = "6.4.0:21478612992,0";
            client = new NewDeviceTokenClient(context);
        } else {
            SdkVersion.version = "6.3.0:21478612992,0";
            client = new LegacyDeviceTokenClient(context);
        }
    }

    public void fetchApdidToken(TokenCallback callback) {
        client.fetchApdidToken(callback);
    }

    public String getApdidToken() {
        return client.getApdidToken();
    }

    public static void setupSecuritySDK(Context context, String host, String appId, String workspaceId) {
        if (NewDeviceTokenClient.isSdkAvailable()) {
            try {
                HashMap<String, String> dynamicData = new HashMap<>();
                dynamicData.put("AppId", appId);
                dynamicData.put("WorkspaceId", workspaceId);
                dynamicData.put("gwType", "1");
                APSecuritySdk apSecuritySdk = APSecuritySdk.getInstance()
                        .configuration(
                                Configuration.createConfiguration(host, 0, dynamicData, false, "1"));
                boolean initialized = NewDeviceTokenClient.initSdkWithContext(apSecuritySdk, context);
                if (!initialized) {
                    // This static flag is read on every call, so clearing it moves every
                    // NewDeviceTokenClient to the APDID path, including instances built earlier.
                    NewDeviceTokenClient.useDeviceTokenClient = false;
                    NewDeviceTokenClient.initSecuritySdk(apSecuritySdk, context);
                }
                // Passes a null callback. The failure branches in NewDeviceTokenClient check for
                // null before reporting.
                new NewDeviceTokenClient(context).fetchApdidToken(null);
            } catch (NoClassDefFoundError e) {
                // pass
            } catch (Exception e) {
                // Other exceptions from configuration or init are only logged, while a
                // NoClassDefFoundError is dropped silently.
                Log.e("c", "init security sdk failed", e);
            }
        } else {
            try {
                // Without the newer SDK, only the older DeviceTokenClient singleton is
                // initialized, and a missing class is ignored.
                DeviceTokenClient.getInstance(context).initToken("YOUR_APP_NAME", "YOUR_APP_KEY",
                        new LegacyDeviceTokenClient.TokenInitCallback(null));
            } catch (NoClassDefFoundError e) {
                // pass
            }
        }
    }
}
