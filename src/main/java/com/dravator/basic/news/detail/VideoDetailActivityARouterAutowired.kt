/*
 * Copies launch extras from a VideoDetailActivity's current intent into its contentId,
 * contentType, channelName and channelId fields when ARouter injects the activity. Each field is
 * read from the extras bundle on its own, so a missing intent, bundle or key leaves only that
 * field at its current value.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type fails at once with IllegalStateException instead of skipping
    // injection.
    val substitute = target as? VideoDetailActivity ?:
        throw IllegalStateException("The target that needs to be injected must be VideoDetailActivity, please check your code!")
    val intent: Intent? = substitute.intent
    if (intent != null) {
      val extras: BaseBundle? = intent.extras
      // The key check and the null check together mean that a key stored with a null value does
      // not overwrite the current contentId.
      if (extras != null && extras.containsKey("contentId")) {
        val string = extras.getString("contentId")
        if (string != null) {
          substitute.contentId = string
        }
      }
    }
    val intent1: Intent? = substitute.intent
    if (intent1 != null) {
      val extras: BaseBundle? = intent1.extras
      if (extras != null) {
        // The current value is the default, so an absent key keeps it. For example, 0 with no
        // extra stays 0.
        substitute.contentType = extras.getInt("contentType", substitute.contentType)
      }
    }
    val intent2: Intent? = substitute.intent
    if (intent2 != null) {
      val extras: BaseBundle? = intent2.extras
      if (extras != null && extras.containsKey("channelName")) {
        val string = extras.getString("channelName")
        if (string != null) {
          substitute.channelName = string
        }
      }
    }
    val intent3: Intent? = substitute.intent
    if (intent3 != null) {
      val extras: BaseBundle? = intent3.extras
      if (extras != null && extras.containsKey("channelId")) {
        val string = extras.getString("channelId")
        if (string != null) {
          substitute.channelId = string
        }
      }
    }
  }
}
