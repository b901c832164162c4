package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "new": the runtime loads group "new" from `ARouter$$Group$$new` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$new` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["new"] = `ARouter$$Group$$new`::class.java
    }
}
