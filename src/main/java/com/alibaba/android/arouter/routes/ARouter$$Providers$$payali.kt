package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.pay.ali.AlipayServiceImpl

/**
 * Providers of module "payali", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "payali", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$payali` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.PayAliService"] = RouteMeta.build(RouteType.PROVIDER, AlipayServiceImpl::class.java, "/payali/PayAliService", "payali", null, -1, Int.MIN_VALUE)
    }
}
