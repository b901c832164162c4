package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IProviderGroup
import net.dravator.stt.SpeechToTextImpl

/**
 * Providers of module "stt", keyed by the interface that navigation(Class) asks for. The path is
 * the route key of group "stt", where the runtime finds the implementation.
 */
class `ARouter$$Providers$$stt` : IProviderGroup {
    override fun loadInto(providers: MutableMap<String, RouteMeta>?) {
        providers ?: return
        providers["com.dravator.basic.common.service.SttService"] = RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/SttService", "stt", null, -1, Int.MIN_VALUE)
    }
}
