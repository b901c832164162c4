package cache;

import java.util.HashMap;
import java.util.Map;

/**
 * Caches kept for the life of the process, one per name.
 */
public final class CacheRegistry {
    private static final Map<String, CacheRegistry> REGISTRIES = new HashMap<>();
    private final Map<Object, Object> entries = new HashMap<>();

    public static synchronized CacheRegistry of(String name) {
        CacheRegistry registry = REGISTRIES.get(name);
        if (registry == null) {
            registry = new CacheRegistry();
            REGISTRIES.put(name, registry);
        }
        return registry;
    }

    public synchronized Object get(Object key) {
        return entries.get(key);
    }

    public synchronized void put(Object key, Object value) {
        entries.put(key, value);
    }
}
