/*
 * Fills the route parameters of EerDuoSiSearchActivity from the extras of its launching intent,
 * one field per extra key. Each field falls back to its current value, so a missing intent,
 * missing extras or missing key leaves it unchanged.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `EerDuoSiSearchActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any other target, including null, stops injection with IllegalStateException.
        val substitute = target as? EerDuoSiSearchActivity
                ?: throw IllegalStateException("The target that needs to be injected must be " + "EerDuoSiSearchActivity, please check your code!")
        substitute.toolType = substitute.intent?.extras?.getString("toolType") ?: substitute.toolType
        substitute.channelId = substitute.intent?.extras?.getString("channelId") ?: substitute.channelId
        // The current value serves twice: as getInt's default for a missing key, and as the ?:
        // fallback when there are no extras.
        substitute.type = substitute.intent?.extras?.getInt("type", substitute.type) ?: substitute.type
        substitute.isHomeNews = substitute.intent?.extras?.getBoolean("is_home_news", substitute.isHomeNews)
                ?: substitute.isHomeNews
        substitute.searchKey = substitute.intent?.extras?.getString("search_key") ?: substitute.searchKey
    }
}
