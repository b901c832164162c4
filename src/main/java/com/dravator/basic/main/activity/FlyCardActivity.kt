/*
 * Hosts one fragment in a full-screen container and hands it this activity's intent extras
 * unchanged. It reports the page as shown in onResume and hidden in onPause, under the name of the
 * channel passed in. onCreate reads that channel from the "channel" extra after super.onCreate,
 * which happens before onResume first runs.
 */
package com.dravator.basic.main.activity

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.core.utils.ConfigStore
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.FlyCardFragment
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding

@Route(path = "/main/FlyCardActivity")
class FlyCardActivity : BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding>() {

    override fun fullScreen(): Boolean {
        return true
    }

    override fun initData() {
        super.initData()
        StatusBarUtils.setup(this)
        addFragment(R.id.fl_content, FlyCardFragment().apply { arguments = intent.extras })
    }

    private var flyCardChannel: ChannelBean? = null
    val defaultName = "飞卡阅读"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        flyCardChannel = extras?.getParcelable("channel")

    }

    override fun onResume() {
        super.onResume()
        // A null or empty channel name falls back to defaultName; onPause uses the same rule, so
        // both events carry the same label.
        ConfigStore.getInstance().onPageEvent(flyCardChannel?.name.takeIf { !it.isNullOrEmpty() }?:defaultName, true)
    }

    override fun onPause() {
        super.onPause()
        ConfigStore.getInstance().onPageEvent(flyCardChannel?.name.takeIf { !it.isNullOrEmpty() }?:defaultName, false)
    }
}
