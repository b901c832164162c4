/*
 * Copies the "newsItemBean" Parcelable extra from a ServiceActivity's intent into that activity's
 * field whenever ARouter injection runs on it.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.dao.model.response.news.NewsItemBean

class `ServiceActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    // Any other target, null included, throws IllegalStateException before a field is touched.
    val substitute = target as? ServiceActivity
      ?: throw IllegalStateException("The target that needs to be injected must be ServiceActivity, please check your code!")
    val intent = substitute.intent
    if (intent != null) {
      val newsItemBean = intent.getParcelableExtra<NewsItemBean>("newsItemBean")
      // A missing extra leaves the field's current value in place.
      if (newsItemBean != null) {
        substitute.newsItemBean = newsItemBean
      }
    }
  }
}
