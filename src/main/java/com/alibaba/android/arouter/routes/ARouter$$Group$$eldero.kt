package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.han.EldeRoServiceImp

/**
 * Group "eldero": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$eldero` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/eldero/EldeRoService"] = RouteMeta.build(RouteType.PROVIDER, EldeRoServiceImp::class.java, "/eldero/elderoservice", "eldero", null, -1, Int.MIN_VALUE)
    }
}
