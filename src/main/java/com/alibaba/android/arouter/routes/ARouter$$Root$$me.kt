package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "me": the runtime loads group "me" from `ARouter$$Group$$me` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$me` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["me"] = `ARouter$$Group$$me`::class.java
    }
}
