/*
 * Fills SearchActivity's route fields from the launching intent's extras, and rejects any other
 * target with IllegalStateException. For the three String fields, missing extras, a missing key or
 * a null stored string all leave the current value. type and isHomeNews read their extras with the
 * current value as the default.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the intent extras into the @Autowired fields of SearchActivity
class `SearchActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? SearchActivity
        ?: throw IllegalStateException("The target that needs to be injected must be SearchActivity, please check your code!")
    // For example, extras that map toolType to null keep the earlier toolType, because the elvis
    // operator falls back to it.
    substitute.toolType = substitute.intent?.extras?.let {
      if (it.containsKey("toolType")) {
        it.getString("toolType")
      } else null
    } ?: substitute.toolType
    substitute.channelId = substitute.intent?.extras?.let {
      if (it.containsKey("channelId")) {
        it.getString("channelId")
      } else null
    } ?: substitute.channelId
    substitute.type = substitute.intent?.extras?.getInt("type", substitute.type) ?:
        substitute.type
    substitute.isHomeNews = substitute.intent?.extras?.getBoolean("is_home_news",
        substitute.isHomeNews) ?: substitute.isHomeNews
    substitute.searchKey = substitute.intent?.extras?.let {
      if (it.containsKey("search_key")) {
        it.getString("search_key")
      } else null
    } ?: substitute.searchKey
  }
}
