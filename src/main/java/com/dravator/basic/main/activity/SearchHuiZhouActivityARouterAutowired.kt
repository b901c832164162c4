/*
 * Copies intent extras into the routed fields of SearchHuiZhouActivity; ARouter.inject in that
 * activity's initData runs it. A field keeps its current value whenever its extra is missing:
 * strings change only when the key exists with a non-null value, and the int and boolean reads
 * pass the current value as their default. A target of any other type throws
 * IllegalStateException.
 */
package com.dravator.basic.main.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SearchHuiZhouActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as? SearchHuiZhouActivity
                ?: throw IllegalStateException("The target that needs to be injected must be ${"SearchHuiZhouActivity"}, please check your code!")
        substitute.apply {
            intent?.extras?.run {
                if (containsKey("toolType")) {
                    getString("toolType")?.let { this@apply.toolType = it }
                }
            }
        }
        substitute.apply {
            intent?.extras?.run {
                if (containsKey("channelId")) {
                    getString("channelId")?.let { this@apply.channelId = it }
                }
            }
        }
        substitute.apply {
            this.type = intent?.extras?.getInt("type", this.type) ?: this.type
        }
        substitute.apply {
            this.isHomeNews = intent?.extras?.getBoolean("is_home_news", this.isHomeNews)
                    ?: this.isHomeNews
        }
        substitute.apply {
            // If search_key is present but holds null, getString gives null and the elvis keeps
            // the old key, so a default of "" stays "".
            this.searchKey = intent?.extras?.run {
                if (containsKey("search_key")) {
                    getString("search_key")
                } else {
                    this@apply.searchKey
                }
            } ?: this.searchKey
        }
        substitute.apply {
            this.pageType = intent?.extras?.getInt("pageType", this.pageType) ?: this.pageType
        }
    }
}
