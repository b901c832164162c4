package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import com.dravator.basic.news.service.NewsServiceImp

/**
 * Providers of module "news", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "news", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$news` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.NewsModuleService"] = RouteMeta.build(RouteType.PROVIDER, NewsServiceImp::class.java, "/news/newsService", "news", null, -1, Int.MIN_VALUE)
    }
}
