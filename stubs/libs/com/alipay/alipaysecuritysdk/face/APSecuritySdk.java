// Stand-in for the vendor's device security SDK entry point (com.alipay.alipaysecuritysdk, not served
// here). The device-risk service behind it is not rebuilt: this only keeps the configuration and the
// context it is given, so the face SDK's device-token setup runs.
package com.alipay.alipaysecuritysdk.face;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.config.Configuration;

public class APSecuritySdk {

    private static final APSecuritySdk INSTANCE = new APSecuritySdk();

    private Configuration configuration;
    private Context context;

    public static APSecuritySdk getInstance() {
        return INSTANCE;
    }

    public APSecuritySdk configuration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    /** Looked up by reflection in DeviceTokenManager.setupSecuritySDK. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
