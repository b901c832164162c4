package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.pay.wx.WXPayServiceImpl

/**
 * Group "paywx": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$paywx` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/paywx/PayWXService"] = RouteMeta.build(RouteType.PROVIDER, WXPayServiceImpl::class.java, "/paywx/paywxservice", "paywx", null, -1, Int.MIN_VALUE)
    }
}
