/*
 * Stores, in a static field, the wall-clock millis of the latest recordStartTime call.
 */
package com.dravator.basic.common.utils;

public class StartTimeRecorder {
    public static long startTimeMillis;

    public static void recordStartTime() {
        startTimeMillis = System.currentTimeMillis();
    }
}
