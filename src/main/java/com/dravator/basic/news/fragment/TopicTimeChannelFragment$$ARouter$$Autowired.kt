/*
 * Copies the routed arguments of a TopicTimeChannelFragment into its four public fields whenever
 * ARouter injection runs on that fragment.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicTimeChannelFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(obj: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a TopicTimeChannelFragment, including null, stops injection with
        // an IllegalStateException.
        val substitute = (obj as? TopicTimeChannelFragment)
            ?: throw IllegalStateException("The target that needs to be injected must be TopicTimeChannelFragment, please check your code!")

        // If there are no arguments or the key is absent, the field keeps the value it already
        // had.
        substitute.topicDetail = substitute.arguments?.getParcelable<TopicDetailResult>("topicDetail") ?: substitute.topicDetail
        substitute.topicDetailJsonResponse = substitute.arguments?.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse") ?: substitute.topicDetailJsonResponse
        substitute.channelId = substitute.arguments?.getString("channelId") ?: substitute.channelId
        substitute.channelName = substitute.arguments?.getString("channelName") ?: substitute.channelName
    }

}
