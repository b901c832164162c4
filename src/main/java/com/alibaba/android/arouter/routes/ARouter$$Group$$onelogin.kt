package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.onelogin.OneLoginAliServiceImpl
import net.dravator.onelogin.OneLoginServiceImpl

/**
 * Group "onelogin": the routes that the @Route annotations of its classes declare, keyed by the path as
 * written there. A null table registers nothing.
 */
class `ARouter$$Group$$onelogin` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        atlas ?: return
        atlas["/onelogin/service/OneLoginService"] = RouteMeta.build(RouteType.PROVIDER, OneLoginServiceImpl::class.java, "/onelogin/service/oneloginservice", "onelogin", null, -1, Int.MIN_VALUE)
        atlas["/onelogin/service/OneLoginAliService"] = RouteMeta.build(RouteType.PROVIDER, OneLoginAliServiceImpl::class.java, "/onelogin/service/oneloginaliservice", "onelogin", null, -1, Int.MIN_VALUE)
    }
}
