package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "subscribe": the runtime loads group "subscribe" from `ARouter$$Group$$subscribe` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$subscribe` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["subscribe"] = `ARouter$$Group$$subscribe`::class.java
    }
}
