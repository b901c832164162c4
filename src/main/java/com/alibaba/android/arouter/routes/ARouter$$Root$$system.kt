package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "system": the runtime loads group "system" from `ARouter$$Group$$system` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$system` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["system"] = `ARouter$$Group$$system`::class.java
    }
}
