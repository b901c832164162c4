package org.telrarix.ad.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's background thread (image downloads). */
public final class ExecutorUtils {
    public static final ExecutorService SINGLE = Executors.newSingleThreadExecutor();

    private ExecutorUtils() {
    }
}
