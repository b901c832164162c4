/*
 * ARouter injector that copies the "tabName" string from a GovernmentServiceFragment's arguments
 * into its tabName field. Any other target is rejected with an exception.
 */
package com.dravator.basic.main.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `GovernmentServiceFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Throws IllegalStateException when the target is not a GovernmentServiceFragment.
    val substitute = target as? GovernmentServiceFragment
      ?: throw IllegalStateException("The target that needs to be injected must be GovernmentServiceFragment, please check your code!")
    val bundle = substitute.getArguments()
    if (null != bundle) {
      if (bundle.containsKey("tabName")) {
        val value = bundle.getString("tabName")
        // A missing or null value leaves the field as it was.
        if (null != value) {
          substitute.tabName = value
        }
      }
    }
  }
}
