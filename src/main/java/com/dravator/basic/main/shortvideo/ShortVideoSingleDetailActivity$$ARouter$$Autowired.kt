/*
 * Copies the launch arguments in the activity's intent extras into its contentId and contentType
 * fields. ARouter calls inject with the activity, and any other target throws
 * IllegalStateException.
 */
package com.dravator.basic.main.shortvideo

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ShortVideoSingleDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute =
            target as? ShortVideoSingleDetailActivity ?: throw IllegalStateException("The target that needs to be injected must be ShortVideoSingleDetailActivity, please check your code!")
        var bundle = substitute.intent?.extras
        if (null != bundle && bundle.containsKey("contentId")) {
            // A key that is present but holds null keeps the current contentId. A missing
            // contentType key also keeps the current value, because getInt falls back to it.
            substitute.contentId = bundle.getString("contentId") ?: substitute.contentId

        }
        substitute.intent?.let {
            val temp = it.extras
            if (temp != null) {
                substitute.contentType = temp.getInt("contentType", substitute.contentType)
            }
        }
    }

}
