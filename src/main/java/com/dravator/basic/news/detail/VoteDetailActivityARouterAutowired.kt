/*
 * Copies contentId, contentType and webUrl from a VoteDetailActivity's current intent extras into
 * its fields. ARouter runs it from initData, both at launch and after onNewIntent replaces the
 * intent. Missing keys keep current values.
 */
package com.dravator.basic.news.detail

import android.content.Intent
import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `VoteDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target fails with IllegalStateException.
    val substitute = target as? VoteDetailActivity ?:
        throw IllegalStateException("The target that needs to be injected must be VoteDetailActivity, please check your code!")
    val intent: Intent? = substitute.intent
    if (intent != null) {
      val extras: BaseBundle? = intent.extras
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
        // Uses the current value as the default, so an absent key leaves 0, which matches no
        // fragment branch in initData.
        substitute.contentType = extras.getInt("contentType", substitute.contentType)
      }
    }
    val intent2: Intent? = substitute.intent
    if (intent2 != null) {
      val extras: BaseBundle? = intent2.extras
      // A key present with a null value leaves the previous webUrl in place.
      if (extras != null && extras.containsKey("webUrl")) {
        val string = extras.getString("webUrl")
        if (string != null) {
          substitute.webUrl = string
        }
      }
    }
  }
}
