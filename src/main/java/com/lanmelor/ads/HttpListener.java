package com.lanmelor.ads;

/** 一次 HTTP 请求的结果：2xx 的应答体，或错误码（HTTP 状态，-1 为网络失败）。 */
public interface HttpListener {
    void onResponse(String body);

    void onError(int errorCode, String msg);
}
