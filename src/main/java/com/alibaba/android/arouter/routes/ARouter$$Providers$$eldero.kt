package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.han.EldeRoServiceImp

/**
 * Providers of module "eldero", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "eldero", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$eldero` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.EldeRoService"] = RouteMeta.build(RouteType.PROVIDER, EldeRoServiceImp::class.java, "/eldero/EldeRoService", "eldero", null, -1, Int.MIN_VALUE)
    }
}
