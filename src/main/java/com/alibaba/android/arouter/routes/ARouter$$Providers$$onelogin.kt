package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.onelogin.OneLoginAliServiceImpl
import net.dravator.onelogin.OneLoginServiceImpl

/**
 * Providers of module "onelogin", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "onelogin", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$onelogin` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.OneLoginService"] = RouteMeta.build(RouteType.PROVIDER, OneLoginServiceImpl::class.java, "/onelogin/service/OneLoginService", "onelogin", null, -1, Int.MIN_VALUE)
        providers["com.dravator.basic.common.service.OneLoginAliService"] = RouteMeta.build(RouteType.PROVIDER, OneLoginAliServiceImpl::class.java, "/onelogin/service/OneLoginAliService", "onelogin", null, -1, Int.MIN_VALUE)
    }
}
