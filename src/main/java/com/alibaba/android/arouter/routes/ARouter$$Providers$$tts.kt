package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.tts.TtsServiceImpl

/**
 * Providers of module "tts", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "tts", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$tts` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.TtsService"] = RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/TtsService", "tts", null, -1, Int.MIN_VALUE)
    }
}
