package com.lanmelor.ads;

/** 一个取号通道的结果。 */
public interface OaidCallback {
    void onSuccess(String oaid);

    void onError(Throwable t);
}
