/*
 * Copies the extras of a MediaVideoDetailActivity's launching intent into its fields when ARouter
 * injection runs for that activity. The parcelable under "live_media_bean" becomes mediaBean, and
 * the string under "cId" becomes cId. Each field is assigned only when its extra is present and
 * non-null, so an absent key leaves the field's earlier value in place.
 */
package com.dravator.basic.subscribe.activity

import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.subscribe.MediaBean

class `MediaVideoDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type fails at once with an exception instead of being skipped.
        val substitute = target as? MediaVideoDetailActivity
                ?: throw IllegalStateException("The target that needs to be injected must be MediaVideoDetailActivity, please check your code!")
        val intent = substitute.intent
        if (intent != null) {
            val parcelableExtra = intent.getParcelableExtra<MediaBean>("live_media_bean")
            if (parcelableExtra != null) {
                substitute.mediaBean = parcelableExtra
            }
        }
        val intent1 = substitute.intent
        if (intent1 != null) {
            val extras: BaseBundle? = intent1.extras
            if (extras != null && extras.containsKey("cId")) {
                val string = extras.getString("cId")
                if (string != null) {
                    substitute.cId = string
                }
            }
        }
    }
}
