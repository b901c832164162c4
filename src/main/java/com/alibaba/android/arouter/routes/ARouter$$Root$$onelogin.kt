package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "onelogin": the runtime loads group "onelogin" from `ARouter$$Group$$onelogin` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$onelogin` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["onelogin"] = `ARouter$$Group$$onelogin`::class.java
    }
}
