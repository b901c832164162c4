package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "news": the runtime loads group "news" from `ARouter$$Group$$news` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$news` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["news"] = `ARouter$$Group$$news`::class.java
    }
}
