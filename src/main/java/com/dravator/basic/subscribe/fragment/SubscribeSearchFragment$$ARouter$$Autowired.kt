/*
 * Sets a SubscribeSearchFragment's searchKey from the "searchKey" string in its argument bundle
 * when ARouter injection runs on that fragment.
 */
package com.dravator.basic.subscribe.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeSearchFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? SubscribeSearchFragment
        // Any other target type throws IllegalStateException.
        if (substitute == null) {
            throw IllegalStateException("The target that needs to be injected must be SubscribeSearchFragment, please check your code!")
        } else {
            val bundle = substitute.arguments
            // searchKey is overwritten only when the key is present and holds a non-null string.
            // Otherwise it keeps its value, which is null unless set earlier, and the child
            // fragments then receive that value.
            if (bundle != null && bundle.containsKey("searchKey")) {
                val searchKeyString = bundle.getString("searchKey")
                if (searchKeyString != null) {
                    substitute.searchKey = searchKeyString
                }
            }
            return
        }
    }
}
