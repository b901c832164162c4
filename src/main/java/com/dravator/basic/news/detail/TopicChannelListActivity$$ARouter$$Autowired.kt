/*
 * Fills the topicBean field of a TopicChannelListActivity from the topicBean parcelable extra of
 * its intent. A missing intent or extra leaves the field as it was.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.NewsTopicBean

class `TopicChannelListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? TopicChannelListActivity
        // Any target that is not a TopicChannelListActivity, null included, raises this exception
        // instead of being injected.
        substitute ?: throw IllegalStateException(
            "The target that needs to be injected must be TopicChannelListActivity, please check your code!")
        substitute.topicBean = substitute.intent?.getParcelableExtra<NewsTopicBean>("topicBean")
            ?: substitute.topicBean
    }
}
