// Stand-in for the vendor security SDK's device-risk request (com.alipay.alipaysecuritysdk, not
// served here): the os, the device token and the business and data maps of one report.
package com.alipay.alipaysecuritysdk.api.service.model;

import java.util.Map;

public class DeviceRpcRequest {
    private String os;
    private String token;
    private Map<String, Object> bizMap;
    private Map<String, Object> dataMap;

    public void setOs(String os) {
        this.os = os;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBizMap(Map<String, Object> bizMap) {
        this.bizMap = bizMap;
    }

    public void setDataMap(Map<String, Object> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public String toString() {
        return "DeviceRpcRequest{os=" + os + ", bizMap=" + bizMap + ", dataMap keys=" + (dataMap == null ? null : dataMap.keySet()) + "}";
    }
}
