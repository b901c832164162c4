/*
 * Hosts RftVodDetailHaveCommentFragment in the container layout under a black status bar, and
 * keeps the screen on while this activity's window is shown.
 */
package com.dravator.basic.rft.activity

import android.os.Bundle
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.core.base.BaseViewBindingActivity
import com.dravator.basic.rft.R
import com.dravator.basic.rft.fragment.RftVodDetailHaveCommentFragment
import com.dravator.xinhuasdk.databinding.XinhuaActivityFragmentContainerBinding

/**
 * 广播详情有评论页面
 */
@Route(path = "/rft/RftVodDetailHaveCommentActivity")
class RftVodDetailHaveCommentActivity : BaseViewBindingActivity<XinhuaActivityFragmentContainerBinding>() {

    override fun getStatusBarColor(): String = "#000000"

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // The fragment gets the launching intent's extras bundle as its arguments, so the keys the
        // caller put in the intent reach the fragment.
        addFragment(R.id.fl_content, RftVodDetailHaveCommentFragment().apply { arguments = intent.extras })
    }

    override fun initWindow() {
        super.initWindow()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
