package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicBChannelFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? TopicBChannelFragment
            ?: throw IllegalStateException("The target that needs to be injected must be TopicBChannelFragment, please check your code!")
        // A value in arguments wins; a missing key keeps the field's current value.
        substitute.arguments?.let {
            substitute.topicDetail = it.getParcelable<TopicDetailResult>("topicDetail") ?: substitute.topicDetail
            substitute.topicDetailJsonResponse =
                it.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse") ?: substitute.topicDetailJsonResponse
            substitute.channelId = it.getString("channelId") ?: substitute.channelId
            substitute.channelName = it.getString("channelName") ?: substitute.channelName
        }
    }
}
