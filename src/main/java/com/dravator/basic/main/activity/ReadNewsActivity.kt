/*
 * Hosts a ReadNewsFragment for the e-paper route. The fragment receives the launching extras, the
 * injected lastPeriod bean under "lastPeriodBean", and a flag that shows its back button.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.paper.LastPeriodBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.ReadNewsFragment

@Route(path = "/main/epaperActivity")
class ReadNewsActivity : BaseActivity<Nothing>() {

    override fun getContentView(): Int {
        return R.layout.activity_read_news
    }

    @JvmField
    @Autowired(name = "lastPeriod")
    var lastPeriodBean: LastPeriodBean? = null

    override fun initData() {
        addFragment(
            R.id.fl_body_search,
            createFragments()
        )
    }

    private fun createFragments(): ReadNewsFragment {
        // Injection happens here, so lastPeriodBean is filled just before it is copied into the
        // bundle.
        ARouter.getInstance().inject(this)
        val fragment = ReadNewsFragment()
        val intent = intent
        val bundle = Bundle(intent.extras)
        bundle.putParcelable("lastPeriodBean", lastPeriodBean)
        bundle.putBoolean("SHOW_LEFT_BACK", true)
        fragment.arguments = bundle
        return fragment
    }
}
