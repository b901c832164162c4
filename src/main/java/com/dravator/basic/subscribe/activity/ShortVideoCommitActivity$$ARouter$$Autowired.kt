/*
 * Fills ShortVideoCommitActivity's bundle field from the launching intent's "bundle" extra when
 * ARouter injection runs, after first fetching the router's SerializationService.
 */
package com.dravator.basic.subscribe.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShortVideoCommitActivity$$ARouter$$Autowired` : ISyringe {
  private var  serializationService: SerializationService? = null

  override fun inject(target: Any?) {
      serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // Any target other than ShortVideoCommitActivity stops injection with
        // IllegalStateException before any field is touched.
        val substitute = target as? ShortVideoCommitActivity
        if (null == substitute) {
            throw IllegalStateException("The target that needs to be injected must be ShortVideoCommitActivity, please check your code!")
        }

    with(substitute){
      // A missing intent or extra leaves bundle unchanged rather than setting it to null.
      intent?.getParcelableExtra<Bundle?>("bundle")?.let { 
          bundle = it
      }
	}
  }
}
