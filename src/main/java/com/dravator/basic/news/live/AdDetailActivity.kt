/*
 * Shows the detail screen for an ad received through ARouter, putting one fragment into the
 * container based on the ad's type. The route injects the `ADDetailResponse` extra. `initData`
 * reads its `adType` and adds the matching fragment, passing the whole response along.
 */
package com.dravator.basic.news.live

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.live.ADDetailResponse
import com.dravator.basic.news.R
import com.dravator.basic.news.live.ad_fragment.AdPicFragment
import com.dravator.basic.news.live.ad_fragment.AdVideoFragment
import com.dravator.basic.news.live.ad_fragment.AdWebViewFragment

@Route(path = "/news/AdDetailActivity")
class AdDetailActivity : BaseActivity<Nothing>() {
    override fun getContentView(): Int = R.layout.activity_ad_detail

    /**
     * Filled by `ARouter.inject` from the extra named "ADDetailResponse". It must be injected
     * before it is read, or the lateinit access throws.
     */
    @Autowired(name = "ADDetailResponse")
    lateinit var response: ADDetailResponse

    /**
     * Injection must come first because `response` is lateinit. Types 2 and 4 both open the web
     * view fragment. Any type other than 1 to 4 adds nothing, leaving the container empty.
     */
    override fun initData() {
        ARouter.getInstance().inject(this)
        when (response.adType) {
            1 -> {
                addFragment(R.id.fl_container, AdVideoFragment.getInstance(response))
            }
            2 -> {
                addFragment(R.id.fl_container, AdWebViewFragment.getInstance(response))
            }
            3 -> {
                addFragment(R.id.fl_container, AdPicFragment.getInstance(response))
            }
            4 -> {
                addFragment(R.id.fl_container, AdWebViewFragment.getInstance(response))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
