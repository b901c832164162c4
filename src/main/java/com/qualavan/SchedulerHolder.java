/*
 * Exposes one scheduled executor, created when this class first loads.
 */
package com.qualavan;

import java.util.concurrent.ScheduledExecutorService;

public final class SchedulerHolder {
    public static final ScheduledExecutorService executor = SchedulerFactory.newScheduledExecutor();
}
