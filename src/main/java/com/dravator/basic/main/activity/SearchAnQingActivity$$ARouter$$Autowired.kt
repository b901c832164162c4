/*
 * Copies routing extras from the launching intent into the fields of a SearchAnQingActivity.
 * inject casts its target, then reads each extra under its key. The field's current value is
 * passed as the default, so an absent key, a missing intent or missing extras leave the field
 * unchanged.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchAnQingActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any other target type, including null, fails here with IllegalStateException before any
        // field is written.
        val activity = target as? SearchAnQingActivity
            ?: throw IllegalStateException("The target that needs to be injected must be SearchAnQingActivity, please check your code!")

        
            activity.toolType = activity.intent?.extras?.getString("toolType", activity.toolType) ?: activity.toolType
        
        
            activity.channelId = activity.intent?.extras?.getString("channelId", activity.channelId) ?: activity.channelId
        
        
            activity.type = activity.intent?.extras?.getInt("type", activity.type) ?: activity.type
        
        
            activity.isHomeNews = activity.intent?.extras?.getBoolean("is_home_news", activity.isHomeNews) ?: activity.isHomeNews
        
        
            activity.searchKey = activity.intent?.extras?.getString("search_key", activity.searchKey) ?: activity.searchKey
        
        
            activity.pageType = activity.intent?.extras?.getInt("pageType", activity.pageType) ?: activity.pageType
        
    }
}
