package com.lanmelor.ads;

/** 连接预热只启动一次。 */
public abstract class ConnectionWarmupState {
    public static volatile boolean started;
}
