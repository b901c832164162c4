/*
 * ARouter injector that copies the "mediaId" and "sourceType" extras from the activity's intent
 * into its fields, and throws if the target is not a MediaDetailActivity.
 */
package com.dravator.basic.subscribe.activity

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MediaDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  
  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val activity = target as? MediaDetailActivity ?: throw IllegalStateException("The target that needs to be injected must be MediaDetailActivity, please check your code!")
    
    activity.intent?.run {
      val bundle: BaseBundle? = this.extras
      // A missing key or a null string leaves mediaId unchanged.
      if (bundle != null && bundle.containsKey("mediaId")) {
        bundle.getString("mediaId")?.run {
          activity.mediaId = this
        }
      }
    }
    
    activity.intent?.run {
      val bundle: BaseBundle? = this.extras
      if (bundle != null) {
        // When the key is absent, the current value is kept as the default.
        activity.sourceType = bundle.getInt("sourceType", activity.sourceType)
      }
    }
  }
}
