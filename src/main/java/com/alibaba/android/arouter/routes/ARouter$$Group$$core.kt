package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.dravator.basic.core.o2o.O2OClientActivity

/**
 * Group "core": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$core` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/core/activity/O2OClientActivity"] = RouteMeta.build(RouteType.ACTIVITY, O2OClientActivity::class.java, "/core/activity/o2oclientactivity", "core", mapOf(Pair("KEY_O2O_URL", 8), Pair("page_info", 10), Pair("KEY_JUDGE", 0)), -1, Int.MIN_VALUE)
    }
}
