package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "mc": the runtime loads group "mc" from `ARouter$$Group$$mc` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$mc` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["mc"] = `ARouter$$Group$$mc`::class.java
    }
}
