package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.amap.AMapLocationServiceImpl

/**
 * Providers of module "amap", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "amap", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$amap` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.AMapLocationService"] = RouteMeta.build(RouteType.PROVIDER, AMapLocationServiceImpl::class.java, "/amap/service/AMapLocationService", "amap", null, -1, Int.MIN_VALUE)
    }
}
