package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "amap": the runtime loads group "amap" from `ARouter$$Group$$amap` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$amap` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["amap"] = `ARouter$$Group$$amap`::class.java
    }
}
