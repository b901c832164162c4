package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "eldero": the runtime loads group "eldero" from `ARouter$$Group$$eldero` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$eldero` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["eldero"] = `ARouter$$Group$$eldero`::class.java
    }
}
