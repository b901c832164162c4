/*
 * Copies route arguments from a TopicDetailBFragment's arguments Bundle into its autowired fields
 * when ARouter.inject is called on that fragment. Each field is read on its own, and a missing or
 * null Bundle leaves every field unchanged.
 */
package com.dravator.basic.news.fragment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.topic.TopicDetailJsonResponse
import com.dravator.basic.dao.model.response.topic.TopicDetailResult

// ARouter locates this class by name, so the name must stay as it is
class `TopicDetailBFragment$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target type stops injection with an exception before any field is written.
    val substitute = target as? TopicDetailBFragment ?: throw IllegalStateException("The target that needs to be injected must be TopicDetailBFragment, please check your code!")
    var bundle = substitute.arguments
    if (bundle != null) {
      // If the key is absent, the current value is kept, so isChild stays -1 unless the route
      // supplied it.
      substitute.isChild = bundle.getInt("isChild", substitute.isChild)
    }
    bundle = substitute.arguments
    if (bundle != null) {
      if (bundle.containsKey("longTitle")) {
        // A string is written only when the key exists and holds a non-null value, so an earlier
        // value survives.
        bundle.getString("longTitle")?.let { substitute.longTitle = it }
      }
    }
    bundle = substitute.arguments
    if (bundle != null) {
      if (bundle.containsKey("channelId")) {
        bundle.getString("channelId")?.let { substitute.channelId = it }
      }
    }
    bundle = substitute.arguments
    if (bundle != null) {
      if (bundle.containsKey("channelName")) {
        bundle.getString("channelName")?.let { substitute.channelName = it }
      }
    }
    bundle = substitute.arguments
    if (bundle != null) {
      // Parcelables are read without containsKey, and a null result leaves the field untouched.
      bundle.getParcelable<TopicDetailResult>("topicDetail")?.let { substitute.topicDetail = it }
    }
    bundle = substitute.arguments
    if (bundle != null) {
      bundle.getParcelable<TopicDetailJsonResponse>("topicDetailJsonResponse")?.let { substitute.topicDetailJsonResponse = it }
    }
  }
}
