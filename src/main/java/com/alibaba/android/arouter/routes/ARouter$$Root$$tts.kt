package com.alibaba.android.arouter.routes

import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alibaba.android.arouter.facade.template.IRouteRoot

/**
 * Index of module "tts": the runtime loads group "tts" from `ARouter$$Group$$tts` the first time a
 * path of that group is asked for.
 */
class `ARouter$$Root$$tts` : IRouteRoot {
    override fun loadInto(routes: MutableMap<String, Class<out IRouteGroup>>?) {
        routes ?: return
        routes["tts"] = `ARouter$$Group$$tts`::class.java
    }
}
