package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "payali": the runtime loads group "payali" from `ARouter$$Group$$payali` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$payali` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["payali"] = `ARouter$$Group$$payali`::class.java
    }
}
