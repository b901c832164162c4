/*
 * Copies navigation arguments into a TopicDetailWithChannelFragment when ARouter calls inject.
 * inject first looks up the SerializationService and checks that the target is that fragment. It
 * then reads four keys from the fragment's arguments Bundle: two Parcelables ("topicDetail",
 * "topicDetailJsonResponse") and two Strings ("channelId", "channelName"). A field is assigned
 * only when its value is non-null, so missing keys leave the field's current value in place.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicDetailWithChannelFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The safe cast yields null both for a null target and for any other type, so both cases
        // end in the exception below.
        val substitute = target as? TopicDetailWithChannelFragment
        if (substitute == null) {
            throw IllegalStateException("The target that needs to be injected must be TopicDetailWithChannelFragment, please check your code!")
        }

        substitute.arguments?.run {
            val field = getParcelable<TopicDetailResult>("topicDetail")
            if (field != null) {
                substitute.topicDetail = field
            }
        }

        substitute.arguments?.run {
            val field = getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse")
            if (field != null) {
                substitute.topicDetailJsonResponse = field
            }
        }

        substitute.arguments?.run {
            // getString can still return null for a key that is present, so the null check below
            // is needed even after containsKey.
            if (containsKey("channelId")) {
                val field = getString("channelId")
                if (field != null) {
                    substitute.channelId = field
                }
            }
        }

        substitute.arguments?.run {
            if (containsKey("channelName")) {
                val field = getString("channelName")
                if (field != null) {
                    substitute.channelName = field
                }
            }
        }
    }
}
