/*
 * Copies videoUrl, videoImg and showSmall from a VideoSingleActivity's current intent extras into
 * its fields. ARouter runs it when initData calls inject, and again after onNewIntent replaces the
 * intent. Each field is read on its own, and absent keys keep current values.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VideoSingleActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target fails with IllegalStateException.
    val substitute = target as? VideoSingleActivity ?:
        throw IllegalStateException("The target that needs to be injected must be VideoSingleActivity, please check your code!")
    val intent: Intent? = substitute.intent
    if (intent != null) {
      val extras: BaseBundle? = intent.extras
      // A key present with a null value does not clear videoUrl, so initVideo keeps the earlier
      // value.
      if (extras != null && extras.containsKey("videoUrl")) {
        val string = extras.getString("videoUrl")
        if (string != null) {
          substitute.videoUrl = string
        }
      }
    }
    val intent1: Intent? = substitute.intent
    if (intent1 != null) {
      val extras: BaseBundle? = intent1.extras
      if (extras != null && extras.containsKey("videoImg")) {
        val string = extras.getString("videoImg")
        if (string != null) {
          substitute.videoImg = string
        }
      }
    }
    val intent2: Intent? = substitute.intent
    if (intent2 != null) {
      val extras: BaseBundle? = intent2.extras
      if (extras != null) {
        // The current showSmall is the default, so a missing key keeps it. For example, false
        // stays false.
        substitute.showSmall = extras.getBoolean("showSmall", substitute.showSmall)
      }
    }
  }
}
