/*
 * Copies the intent extras "contentId" and "result" into NewsRecommendListActivity's fields when
 * ARouter's inject is called on that activity.
 */
package com.dravator.basic.subscribe.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.ArticleDetailResult

// ARouter looks this class up by the name "<target>$$ARouter$$Autowired"
class `NewsRecommendListActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null
  override fun inject(`object`: Any) {
    // Looked up again on each inject call.
    serializationService =
        ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other object type makes inject throw IllegalStateException.
    val target: NewsRecommendListActivity = `object` as? NewsRecommendListActivity ?:
      throw IllegalStateException("The target that needs to be injected must be NewsRecommendListActivity, please check your code!")
    // Only a non-null extra overwrites the field, so a missing extra leaves its current value in
    // place.
    var substitute: Any? = target.intent?.extras?.getString("contentId")
    if (substitute != null) {
      target.contentId = substitute as String
    }
    // Read as a Parcelable of type ArticleDetailResult rather than from the extras bundle as a
    // string.
    substitute = target.intent?.getParcelableExtra<ArticleDetailResult>("result")
    if (substitute != null) {
      target.articleDetailResult = substitute as ArticleDetailResult
    }
  }
}
