package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "rft": the runtime loads group "rft" from `ARouter$$Group$$rft` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$rft` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["rft"] = `ARouter$$Group$$rft`::class.java
    }
}
