/* Stand-in for the FL ad SDK's config manager (com.fl.saas), an ad service that is not rebuilt: no config server, so the mode stays the default 0. */
package com.fl.saas;

public class ConfigManager {
    private static volatile int mode;

    public static int getMode() {
        return mode;
    }
}
