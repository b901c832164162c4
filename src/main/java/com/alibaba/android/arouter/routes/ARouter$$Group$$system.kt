/*
 * Registers the single route of the "system" group, a provider that maps
 * /system/service/SystemLocationService to SystemLocationServiceImpl with no declared arguments; a
 * null map registers nothing.
 */
package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import net.dravator.location.sys.SystemLocationServiceImpl

public class `ARouter$$Group$$system` : IRouteGroup {
    public override fun loadInto(atlas: MutableMap<String, RouteMeta>?): Unit  {
        if(atlas == null) return

        atlas.put("/system/service/SystemLocationService", RouteMeta.build(RouteType.PROVIDER, SystemLocationServiceImpl::class.java, "/system/service/systemlocationservice", "system", null, -1, Int.MIN_VALUE))
    }
}
