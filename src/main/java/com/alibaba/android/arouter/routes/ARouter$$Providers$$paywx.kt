package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.pay.wx.WXPayServiceImpl

/**
 * Providers of module "paywx", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "paywx", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$paywx` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.PayWXService"] = RouteMeta.build(RouteType.PROVIDER, WXPayServiceImpl::class.java, "/paywx/PayWXService", "paywx", null, -1, Int.MIN_VALUE)
    }
}
