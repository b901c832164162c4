package com.lanmelor.ads;

/** 一个 OAID 取号通道。 */
public interface IdProvider {
    boolean isSupported();

    void requestOaid(RetryingOaidCallback callback);
}
