/*
 * Copies the "searchKey" string from a TopicFragment's arguments into its searchKey field, and
 * throws IllegalStateException for any other target.
 */
package com.dravator.basic.news.Topic

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? TopicFragment
            ?: throw IllegalStateException("The target that needs to be injected must be TopicFragment, please check your code!")
        val arguments = substitute.arguments
        // The field is set only when the key is present and its value is non-null, so otherwise
        // the existing value is kept.
        if (arguments != null && arguments.containsKey("searchKey")) {
            val searchKey = arguments.getString("searchKey")
            if (searchKey != null) {
                substitute.searchKey = searchKey
            }
        }
    }
}
