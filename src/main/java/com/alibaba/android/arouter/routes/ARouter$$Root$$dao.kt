package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "dao": the runtime loads group "dao" from `ARouter$$Group$$dao` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$dao` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["dao"] = `ARouter$$Group$$dao`::class.java
    }
}
