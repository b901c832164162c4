package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.scan.ScanServiceImpl

/**
 * Providers of module "scan", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "scan", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$scan` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.ScanService"] = RouteMeta.build(RouteType.PROVIDER, ScanServiceImpl::class.java, "/scan/ScanService", "scan", null, -1, Int.MIN_VALUE)
    }
}
