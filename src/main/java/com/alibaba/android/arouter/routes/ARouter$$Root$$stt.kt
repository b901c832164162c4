package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "stt": the runtime loads group "stt" from `ARouter$$Group$$stt` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$stt` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["stt"] = `ARouter$$Group$$stt`::class.java
    }
}
