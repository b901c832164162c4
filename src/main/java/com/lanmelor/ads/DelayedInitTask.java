/*
 * Runs DiagReporter.report once and swallows any throwable, so the running thread is never
 * disturbed.
 */
package com.lanmelor.ads;

/**
 * 执行一次 DiagReporter 上报，忽略异常。
 */
public final class DelayedInitTask implements Runnable {
    @Override
    public void run() {
        try {
            DiagReporter.report();
        } catch (Throwable ignore) {}
    }
}
