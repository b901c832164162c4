package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "scan": the runtime loads group "scan" from `ARouter$$Group$$scan` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$scan` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["scan"] = `ARouter$$Group$$scan`::class.java
    }
}
