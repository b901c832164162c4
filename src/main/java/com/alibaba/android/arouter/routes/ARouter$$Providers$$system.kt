package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.location.sys.SystemLocationServiceImpl

/**
 * Providers of module "system", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "system", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$system` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.SystemLocationService"] = RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java, "/system/service/SystemLocationService", "system", null, -1, Int.MIN_VALUE)
    }
}
