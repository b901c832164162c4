package com.lanmelor.ads;

import org.json.JSONObject;

/** 一次广告请求的结果：填充的广告（出价，分）或失败。 */
public interface AdCallback2 {
    void onSuccess(String requestId, int price, JSONObject ad);

    void onFailure(String requestId, int code, String msg);
}
