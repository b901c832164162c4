package com.alipay.alipaysecuritysdk.modules.x;

import android.content.Context;
import android.util.Log;

import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcRequest;
import com.alipay.alipaysecuritysdk.api.service.model.DeviceRpcResponse;

/**
 * Stand-in for the security SDK's device-risk RPC. The vendor's device-risk service is not rebuilt
 * (as for the device token): a report is logged and its reply carries no result data.
 */
public final class DeviceRiskRpc {

    private DeviceRiskRpc() {
    }

    public static void logRequest(DeviceRpcRequest request) {
        Log.d("SEC_SDK-rpc", String.valueOf(request));
    }

    public static DeviceRpcResponse call(Context context, DeviceRpcRequest request) {
        return new DeviceRpcResponse();
    }
}
