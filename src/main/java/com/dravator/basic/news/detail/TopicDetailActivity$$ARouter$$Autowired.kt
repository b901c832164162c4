/*
 * Copies intent extras into the routed fields of a TopicDetailActivity when inject runs. String
 * keys are read only when the key is present, and int keys go through getInt with the field's
 * current value as default. In every case a field keeps its existing value when the intent, its
 * extras or the key is absent.
 */
package com.dravator.basic.news.detail

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `TopicDetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as? TopicDetailActivity
    // A null target or any type other than TopicDetailActivity stops injection here with an
    // IllegalStateException, so no field is touched.
    substitute ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailActivity, please check your code!")
    // The containsKey check followed by the elvis means a key that is present but maps to null
    // also leaves the field unchanged rather than clearing it.
    substitute.contentId = substitute.intent?.extras?.let { if (it.containsKey("contentId")) it.getString("contentId") else null }  ?: substitute.contentId
    substitute.topicContentId = substitute.intent?.extras?.let { if (it.containsKey("topicContentId")) it.getString("topicContentId") else null }  ?: substitute.topicContentId
    substitute.detailJsonPath = substitute.intent?.extras?.let { if (it.containsKey("detailJsonPath")) it.getString("detailJsonPath") else null }  ?: substitute.detailJsonPath
    // The field's current value doubles as the getInt default, so isChild stays -1 when no
    // "isChild" extra was sent.
    substitute.isChild = substitute.intent?.extras?.getInt("isChild", substitute.isChild) ?: substitute.isChild
    substitute.title = substitute.intent?.extras?.let { if (it.containsKey("title")) it.getString("title") else null }  ?: substitute.title
    substitute.longTitle = substitute.intent?.extras?.let { if (it.containsKey("longTitle")) it.getString("longTitle") else null }  ?: substitute.longTitle
    substitute.url = substitute.intent?.extras?.let { if (it.containsKey("url")) it.getString("url") else null }  ?: substitute.url
    substitute.channelId = substitute.intent?.extras?.let { if (it.containsKey("channelId")) it.getString("channelId") else null }  ?: substitute.channelId
    substitute.channelName = substitute.intent?.extras?.let { if (it.containsKey("channelName")) it.getString("channelName") else null }  ?: substitute.channelName
    substitute.eedsBox = substitute.intent?.extras?.getInt("eedsBox", substitute.eedsBox) ?: substitute.eedsBox
  }
}
