/*
 * Copies the "channelCode" string extra from a SubscribeMoreActivity's launch intent into that
 * activity's channelCode field, and throws IllegalStateException when ARouter hands it any other
 * kind of object.
 */
package com.dravator.basic.subscribe.activity

import android.os.BaseBundle
import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SubscribeMoreActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any?) {
        serializationService = ARouter.getInstance().navigation(
            SerializationService::class.java)
        val target: SubscribeMoreActivity? = `object` as? SubscribeMoreActivity
        if (null == target){
            throw IllegalStateException("The target that needs to be injected must be SubscribeMoreActivity, please check your code!")
        }
        // With no intent, no extras, or a null value under the key, the method returns early and
        // channelCode keeps whatever value it already had.
        val substituteExtra: BaseBundle = target.intent?.extras ?: return
        if (substituteExtra.containsKey("channelCode")){
            val channelCode: String = substituteExtra.getString("channelCode")?:return
            target.channelCode = channelCode
        }
    }
}
