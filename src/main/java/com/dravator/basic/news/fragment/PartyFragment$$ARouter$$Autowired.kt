/*
 * Copies ARouter route arguments into PartyFragment; ARouter's inject runs it when given a
 * PartyFragment.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.ChannelBean

/**
 * Injects PartyFragment's autowired fields from its arguments.
 */
class `PartyFragment$$ARouter$$Autowired`: ISyringe {
    private var serializationService: SerializationService? = null
    /**
     * A target of another class throws IllegalStateException, and missing arguments return at
     * once. A missing or null "channel" Parcelable leaves channel as it was.
     */
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? PartyFragment ?: throw IllegalStateException("The target that needs to be injected must be PartyFragment, please check your code!")
        val bundle = substitute.arguments ?: return
        val wrapperTemp: ChannelBean?

        wrapperTemp = bundle.getParcelable("channel")
        if (wrapperTemp != null) {
            substitute.channel = wrapperTemp
        }
    }
}
