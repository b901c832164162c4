package com.lanmelor.ads;

/** 回调式取号通道的结果：得到的 OAID，或失败原因（二者其一为 null）。 */
public interface OaidResultCallback {
    void onResult(String oaid, Throwable error);
}
