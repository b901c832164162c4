// Stand-in for the vendor's older device-token client (com.alipay.deviceid.DeviceTokenClient, not
// served here). It answers as the APDeviceTokenClient stand-in does: every request ends without a token.
package com.alipay.deviceid;

import android.content.Context;

public class DeviceTokenClient extends APDeviceTokenClient {

    private static DeviceTokenClient instance;

    public static synchronized DeviceTokenClient getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenClient();
        }
        return instance;
    }
}
