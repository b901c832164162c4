package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "core": the runtime loads group "core" from `ARouter$$Group$$core` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$core` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["core"] = `ARouter$$Group$$core`::class.java
    }
}
