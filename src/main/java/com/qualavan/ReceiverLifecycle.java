package com.qualavan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's broadcast receivers: each is started and stopped through {@link LifecycleListener}, and
 * the on/off flag of each named service is recorded here.
 */
public final class ReceiverLifecycle {
    private static final Map<String, Boolean> FLAGS = new ConcurrentHashMap<>();

    private ReceiverLifecycle() {
    }

    public interface LifecycleListener {
        /** Registers the receiver; true when it was registered by this call. */
        boolean onStart();

        void onStop();
    }

    public static void recordFlag(String name, boolean enabled) {
        FLAGS.put(name, enabled);
    }
}
