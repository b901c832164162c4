/*
 * Lazily creates one shared holder of a single enabled flag, which is false until a caller sets
 * it.
 */
package app.config;

public class ConfigHolder {

    public boolean enabled;

    public static volatile ConfigHolder instance;

    /**
     * The second null check inside the lock stops two racing threads from each creating an
     * instance.
     */
    public static ConfigHolder getInstance() {
        if (null == instance) {
            synchronized (ConfigHolder.class) {
                if (null == instance) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
