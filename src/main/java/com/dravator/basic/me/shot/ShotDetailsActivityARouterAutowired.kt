package com.dravator.basic.me.shot

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects shotId into ShotDetailsActivity from the intent's "SHOT_ID" string extra. If the intent,
 * extras or key is missing, the existing shotId is kept. It throws IllegalStateException for any
 * other target type.
 */
class `ShotDetailsActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService =
            ARouter.getInstance().navigation(SerializationService::class.java)
        val activity = target as? ShotDetailsActivity
            ?: throw IllegalStateException("The target that needs to be injected must be ShotDetailsActivity, please check your code!")
        activity.shotId = activity.intent?.extras?.let {
            if (it.containsKey("SHOT_ID")) it.getString(
                "SHOT_ID",
                null
            )
            else null
        } ?: activity.shotId
    }
}
