/*
 * Holds the resolved id and runs DeviceIds.loadImei at most once, using double-checked locking on
 * volatile fields; a null application leaves it uninitialized.
 */
package app.device.oaid;

import android.app.Application;

public final class OaidLoader {
    public static volatile String oaid;
    public static volatile boolean initialized;

    public static void initialize(Application application) {
        if (!initialized && application != null) {
            synchronized (OaidLoader.class) {
                if (!initialized) {
                    DeviceIds.loadImei(application);
                    initialized = true;
                }
            }
        }
    }
}
