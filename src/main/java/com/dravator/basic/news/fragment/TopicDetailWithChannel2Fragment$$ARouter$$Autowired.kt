/*
 * Copies the fragment's navigation arguments into its four autowired fields when inject is called
 * with a TopicDetailWithChannel2Fragment. Parcelable fields keep their current value if the
 * arguments or the key are missing, and string fields change only when the key exists and maps to
 * a non-null string.
 */
package com.dravator.basic.news.fragment

import android.os.BaseBundle

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailWithChannel2Fragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // A null target or any other type fails fast here instead of being skipped.
        val substitute = target as? TopicDetailWithChannel2Fragment
        if (substitute == null) {
            throw IllegalStateException(
                "The target that needs to be injected must be TopicDetailWithChannel2Fragment, please check your code!"
            )
        } else {

            // The elvis fallback means a missing Bundle or a null parcelable leaves topicDetail as
            // it was.
            substitute.topicDetail = substitute.arguments?.run {
                getParcelable<TopicDetailResult>("topicDetail")
            } ?: substitute.topicDetail

            substitute.topicDetailJsonResponse = substitute.arguments?.run {
                getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse")
            } ?: substitute.topicDetailJsonResponse

            val extra: BaseBundle? = substitute.arguments
            // Because of containsKey plus let, a key that maps to null still leaves channelId
            // untouched.
            if (extra != null && extra.containsKey("channelId"))
                extra.getString("channelId")?.let {
                    substitute.channelId = it
                }

            val extra2: BaseBundle? = substitute.arguments
            if (extra2 != null && extra2.containsKey("channelName"))
                extra2.getString("channelName")?.let {
                    substitute.channelName = it
                }

        }
    }
}
