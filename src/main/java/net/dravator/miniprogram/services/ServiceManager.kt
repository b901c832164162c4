/*
 * Looks up an implementation of an interface through Java ServiceLoader and caches the first one
 * found for each Class, so later calls get the same instance. It returns null when nothing is
 * registered or loading throws ServiceConfigurationError.
 */
package net.dravator.miniprogram.services

import java.util.ServiceConfigurationError
import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

object ServiceManager {
    // 存储已加载的服务实例（避免重复加载）
    private val serviceCache = ConcurrentHashMap<Class<*>, Any>()

    /**
     * 根据接口类型获取服务实现
     * @param serviceClass 服务接口的 Class
     * @return 服务实现实例，若未找到则返回 null
     */
    fun <T> getService(serviceClass: Class<T>): T? {
        // 从缓存中查找
        if (serviceCache.containsKey(serviceClass)) {
            return serviceCache[serviceClass] as T
        }

        // 缓存中不存在，使用 SPI 加载
        var service: T? = null
        try {
            val loader = ServiceLoader.load(serviceClass)
            val iterator = loader.iterator()
            // Only the first provider found is used; any further registrations are ignored.
            if (iterator.hasNext()) {
                service = iterator.next() // 取第一个匹配的实现
                if (null != service) {
                    serviceCache.put(serviceClass, service!!) // 缓存结果
                }
            }
        } catch (e: ServiceConfigurationError) {
            // A failed load caches nothing, so the next call for the same class tries
            // ServiceLoader again.
            e.printStackTrace() // 处理部分实现加载失败的情况
        }
        return service
    }
}
