package com.lanmelor.ads;

/** SDK 崩溃采集的安装状态与被接替的原 handler。 */
public abstract class CrashGuard {
    public static volatile boolean installed;
    public static volatile Thread.UncaughtExceptionHandler previousHandler;
}
