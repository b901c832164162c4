package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "main": the runtime loads group "main" from `ARouter$$Group$$main` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$main` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["main"] = `ARouter$$Group$$main`::class.java
    }
}
