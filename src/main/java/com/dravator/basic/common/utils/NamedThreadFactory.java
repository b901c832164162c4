/*
 * Creates threads with the JDK default factory and renames each one as prefix, dash and a counter
 * starting at 0, for example "io-0" and then "io-1" for the prefix "io".
 */
package com.dravator.basic.common.utils;

import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(0);
    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    public final String namePrefix;

    public NamedThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread thread = defaultFactory.newThread(runnable);
        // getAndIncrement gives each thread a distinct number, even when threads are created from
        // several threads at once.
        thread.setName(namePrefix + "-" + threadCounter.getAndIncrement());
        return thread;
    }
}
