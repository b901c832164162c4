/*
 * Registers the single provider route of the "tts" group, mapping /tts/TtsService to
 * TtsServiceImpl with no arguments, into the router's map; a null map is skipped.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.tts.TtsServiceImpl

public class `ARouter$$Group$$tts` : IRouteGroup {
    public override fun loadInto(atlas: MutableMap<String, RouteMeta>?): Unit  {
        if(atlas == null) return

        atlas.put("/tts/TtsService", RouteMeta.build(RouteType.PROVIDER, TtsServiceImpl::class.java, "/tts/ttsservice", "tts", null, -1, Int.MIN_VALUE))
    }
}
