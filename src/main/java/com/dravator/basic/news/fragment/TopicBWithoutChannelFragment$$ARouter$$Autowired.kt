/*
 * Copies the fragment's launch arguments into its four @Autowired fields. inject casts the target,
 * then reads each field from the arguments Bundle under a key equal to the field's name. When the
 * Bundle is null or lacks a key, the field keeps its current value. The fragment's initData reads
 * these fields, so injection has to happen first.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

class `TopicBWithoutChannelFragment$$ARouter$$Autowired`: ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? TopicBWithoutChannelFragment
    // Any other target type, and a null target, fails here with IllegalStateException instead of
    // being skipped.
    substitute ?: throw IllegalStateException("The target that needs to be injected must be TopicBWithoutChannelFragment, please check your code!")
    substitute.topicDetail = substitute.arguments?.getParcelable<TopicDetailResult>("topicDetail") ?: substitute.topicDetail
    substitute.topicDetailJsonResponse = substitute.arguments?.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse") ?: substitute.topicDetailJsonResponse
    substitute.channelId = substitute.arguments?.getString("channelId") ?: substitute.channelId
    substitute.channelName = substitute.arguments?.getString("channelName") ?: substitute.channelName
  }
}
