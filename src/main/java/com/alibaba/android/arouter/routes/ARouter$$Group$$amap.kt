package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.amap.AMapLocationServiceImpl

/**
 * Group "amap": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$amap` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/amap/service/AMapLocationService"] = RouteMeta.build(RouteType.PROVIDER, AMapLocationServiceImpl::class.java, "/amap/service/amaplocationservice", "amap", null, -1, Int.MIN_VALUE)
    }
}
