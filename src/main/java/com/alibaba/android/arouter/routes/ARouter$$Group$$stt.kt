/*
 * Registers the "stt" route group with a single provider route, so that "/stt/SttService" in the
 * caller's table resolves to SpeechToTextImpl; a null table is left untouched.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.stt.SpeechToTextImpl

class `ARouter$$Group$$stt` : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>?) {
        if (atlas == null) return
        atlas["/stt/SttService"] = RouteMeta.build(RouteType.PROVIDER, SpeechToTextImpl::class.java, "/stt/sttservice", "stt", null, -1, Integer.MIN_VALUE)
    }
}
