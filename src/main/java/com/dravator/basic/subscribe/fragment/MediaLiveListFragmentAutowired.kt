/*
 * ARouter's field injector for MediaLiveListFragment: inject copies the "mChannelCode" and
 * "searchKey" string arguments into the matching fields, and keeps each field's current value when
 * that argument is missing or there are no arguments.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

@Suppress("unused", "UNCHECKED_CAST") 
class `MediaLiveListFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null



  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // A target of any other type throws IllegalStateException instead of being injected.
    val substitute = target as? MediaLiveListFragment
        ?: throw IllegalStateException("The target that needs to be injected must be MediaLiveListFragment, please check your code!")
    substitute.apply {
      this.mChannelCode = arguments?.getString("mChannelCode") ?:mChannelCode
    }
    substitute.apply {
      this.searchKey = arguments?.getString("searchKey") ?:searchKey
    }

  }
}
