package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.template.ISyringe
import com.dravator.basic.dao.model.response.paper.LastPeriodBean

class `ReadNewsActivity$$ARouter$$Autowired` : ISyringe {

  /**
   * The target must be a ReadNewsActivity, or an IllegalStateException is thrown.
   */
  override fun inject(target: Any?) {
    val substitute = target as? ReadNewsActivity
      ?: throw IllegalStateException("The target that needs to be injected must be ReadNewsActivity, please check your code!")
    val intent = substitute.intent
    if (intent != null) {
      val lastPeriodBean = intent.getParcelableExtra<LastPeriodBean>("lastPeriod")
      // The field is assigned only when the extra is present; otherwise it keeps its current
      // value.
      if (lastPeriodBean != null) {
        substitute.lastPeriodBean = lastPeriodBean
      }
    }
  }
}
