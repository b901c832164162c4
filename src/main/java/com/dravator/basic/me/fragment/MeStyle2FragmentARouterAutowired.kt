/*
 * Copies the FROM_ACTIVITY boolean from a MeStyle2Fragment's arguments into its fromActivity
 * field, keeping the current value when the key or the arguments are missing. Injecting into any
 * other type throws IllegalStateException.
 */
package com.dravator.basic.me.fragment

import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `MeStyle2Fragment$$ARouter$$Autowired` : ISyringe {
    private  var serializationService:SerializationService? = null
    override fun inject(`object`: Any?){
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val target = `object` as? MeStyle2Fragment ?:throw IllegalStateException("The target that needs to be injected must be MeStyle2Fragment, please check your code!")
        val bundle:BaseBundle? = target.arguments
        bundle?.let {
            target.fromActivity = it.getBoolean("FROM_ACTIVITY",target.fromActivity)
        }
    }
}
