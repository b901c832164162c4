// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served here): makes the cache manager of the class that was set.
package com.shuyu.gsyvideoplayer.cache;

public class CacheFactory {

    private static Class<? extends ICacheManager> cacheManagerClass;

    public static void setCacheManager(Class<? extends ICacheManager> cacheManager) {
        cacheManagerClass = cacheManager;
    }

    public static ICacheManager getCacheManager() {
        if (cacheManagerClass == null) {
            cacheManagerClass = ProxyCacheManager.class;
        }
        try {
            return cacheManagerClass.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + cacheManagerClass, e);
        }
    }
}
