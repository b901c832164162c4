/*
 * Copies the route arguments of an RftSearchFragment into its searchKey and type fields when
 * ARouter's inject is called with that fragment.
 */
package com.dravator.basic.rft.fragment

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route arguments into the fragment's @Autowired fields
class `RftSearchFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * Throws IllegalStateException if the target is not an RftSearchFragment.
     */
    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? RftSearchFragment
            ?: throw IllegalStateException("The target that needs to be injected must be RftSearchFragment, please check your code!")
        val arguments: BaseBundle? = substitute.arguments
        // searchKey is overwritten only when the key exists and holds a non-null string.
        if (arguments != null && arguments.containsKey("searchKey")) {
            val searchKey = arguments.getString("searchKey")
            if (searchKey != null) {
                substitute.searchKey = searchKey
            }
        }
        val typeArguments: BaseBundle? = substitute.arguments
        if (typeArguments != null) {
            // The current type, 0 by default, is the fallback, so a missing "type" keeps it.
            substitute.type = typeArguments.getInt("type", substitute.type)
        }
    }
}
