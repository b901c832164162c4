/*
 * Copies the videoPath and coverPath extras from a PaiPreviewActivity's launching intent into its
 * fields when ARouter injects it. A missing key or a null string leaves that field's current value
 * as it was, and any target of another type throws IllegalStateException.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PaiPreviewActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance()
            .navigation(SerializationService::class.java)

        val substitute = target as? PaiPreviewActivity
            ?: throw IllegalStateException("The target that needs to be injected must be PaiPreviewActivity, please check your code!")

        var bundle = substitute.intent?.extras
        if (null != bundle && bundle.containsKey("videoPath"))
            bundle.getString("videoPath")?.let { substitute.videoPath = it }

        // The extras are read again for each key, so each field is checked on its own.
        bundle = substitute.intent?.extras
        if (null != bundle && bundle.containsKey("coverPath"))
            bundle.getString("coverPath")?.let { substitute.coverPath = it }

    }
}
