package network;

import java.util.HashMap;
import java.util.Map;

import gm.Loader;
import gm.Request;

/**
 * Holds one loader for each pair of request kind and result type. A subclass registers its loaders
 * in {@link #registerLoaders()}, which runs each time {@link #onClientBuilt()} is called (the
 * subclass calls it once its HTTP client is ready); later registrations for a pair replace earlier
 * ones.
 */
public abstract class LoaderRegistry {

    private final Map<Class<?>, Map<Class<?>, Loader<?, ?>>> loaders = new HashMap<>();

    public abstract void registerLoaders();

    public void onClientBuilt() {
        synchronized (loaders) {
            loaders.clear();
        }
        registerLoaders();
    }

    public <R extends Request, T> void register(Class<R> requestType, Class<T> resultType,
                                                Loader<R, T> loader) {
        synchronized (loaders) {
            Map<Class<?>, Loader<?, ?>> byResult = loaders.get(requestType);
            if (byResult == null) {
                byResult = new HashMap<>();
                loaders.put(requestType, byResult);
            }
            byResult.put(resultType, loader);
        }
    }

    /** The loader registered for the pair, or null. */
    @SuppressWarnings("unchecked")
    public <R extends Request, T> Loader<R, T> getLoader(Class<R> requestType, Class<T> resultType) {
        synchronized (loaders) {
            Map<Class<?>, Loader<?, ?>> byResult = loaders.get(requestType);
            return byResult == null ? null : (Loader<R, T>) byResult.get(resultType);
        }
    }

    public boolean hasLoader(Class<?> requestType, Class<?> resultType) {
        synchronized (loaders) {
            Map<Class<?>, Loader<?, ?>> byResult = loaders.get(requestType);
            return byResult != null && byResult.containsKey(resultType);
        }
    }
}
