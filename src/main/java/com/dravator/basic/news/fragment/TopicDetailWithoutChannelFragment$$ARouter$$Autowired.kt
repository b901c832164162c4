/*
 * Copies routing arguments from a TopicDetailWithoutChannelFragment's arguments Bundle into its
 * fields when inject is called. Any target of another type makes inject throw
 * IllegalStateException.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicDetailWithoutChannelFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: TopicDetailWithoutChannelFragment = target as? TopicDetailWithoutChannelFragment ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailWithoutChannelFragment, please check your code!")
    // Each field keeps its current value when the Bundle is null or has no such key.
    substitute.topicDetail = substitute.arguments?.getParcelable("topicDetail") ?: substitute.topicDetail
    substitute.topicDetailJsonResponse = substitute.arguments?.getParcelable("topicDetailJsonResponse") ?: substitute.topicDetailJsonResponse
    // getInt receives the current eedsBox as its default, so a missing key leaves eedsBox
    // unchanged.
    substitute.eedsBox = substitute.arguments?.getInt("eedsBox", substitute.eedsBox) ?: substitute.eedsBox

    // A string is assigned only when the key exists and holds a non-null value, so a stored null
    // never clears a preset channelId or channelName.
    if (null != substitute.arguments && substitute.arguments!!.containsKey("channelId")) {
      val channelIdTemp = substitute.arguments!!.getString("channelId")
      if (null != channelIdTemp) {
        substitute.channelId = channelIdTemp
      }
    }

    if (null != substitute.arguments && substitute.arguments!!.containsKey("channelName")) {
      val channelNameTemp = substitute.arguments!!.getString("channelName")
      if (null != channelNameTemp) {
        substitute.channelName = channelNameTemp
      }
    }

  }

}
