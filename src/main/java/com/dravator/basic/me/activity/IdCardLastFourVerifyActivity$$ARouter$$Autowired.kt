/*
 * Copies the "user_id" and "us" intent extras into IdCardLastFourVerifyActivity's userId and us
 * fields when that activity calls ARouter inject. Any other target type throws
 * IllegalStateException. A field is left unchanged when the intent, its extras, the key or the
 * string value is missing.
 */
package com.dravator.basic.me.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `IdCardLastFourVerifyActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? IdCardLastFourVerifyActivity
        ?: throw IllegalStateException("The target that needs to be injected must be IdCardLastFourVerifyActivity, please check your code!")
    val intent = substitute.intent
    if (intent != null) {
      val extras = intent.extras
      if (extras != null) {
        if (extras.containsKey("user_id")) {
          extras.getString("user_id")?.let {
            substitute.userId = it
          }
        }
      }
    }
    if (substitute.intent != null) {
      val extras = substitute.intent.extras
      if (extras != null) {
        if (extras.containsKey("us")) {
          extras.getString("us")?.let {
            substitute.us = it
          }
        }
      }
    }
  }
}
