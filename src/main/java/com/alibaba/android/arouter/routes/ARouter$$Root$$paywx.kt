package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "paywx": the runtime loads group "paywx" from `ARouter$$Group$$paywx` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$paywx` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["paywx"] = `ARouter$$Group$$paywx`::class.java
    }
}
