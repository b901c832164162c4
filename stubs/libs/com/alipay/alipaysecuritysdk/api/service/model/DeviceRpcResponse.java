// Stand-in for the vendor security SDK's device-risk reply (com.alipay.alipaysecuritysdk, not
// served here): the result data the service sends back, and the same as JSON (null when none).
package com.alipay.alipaysecuritysdk.api.service.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

public class DeviceRpcResponse {
    private Map<String, Object> resultData;

    public Map<String, Object> getResultData() {
        return resultData;
    }

    public String getResultDataToJson() {
        return resultData == null ? null : JSON.toJSONString(resultData);
    }
}
