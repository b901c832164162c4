/*
 * Hosts one SubscribeNewsFragment inside news_frameLayout, chosen by the routed integer argument
 * type. onCreateView inflates and binds the layout, then calls loadData, which injects the
 * arguments before building the child, so type is read before initLayout uses it. When the page
 * stops being visible to the user, the shared video player is released unless a floating window is
 * on screen.
 */
package com.dravator.basic.subscribe.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseAbsFragment
import com.dravator.basic.subscribe.R
import floatwindow.FloatWindowManager
import app.player.VideoManager

@Route(path = "/subscribe/subscribeFragment")
class SubscribeFragment : BaseAbsFragment() {
    private var news_frameLayout: FrameLayout? = null

    private lateinit var fragment: SubscribeNewsFragment

    @Autowired
    @JvmField
    var type = 0

    private fun bindView(view: View) {
        news_frameLayout = view.findViewById(R.id.news_frameLayout)
    }


    private fun initLayout() {
        val curTab = type // curTab 变量控制当前选择的tab ，如果要其他tab ，curTab 直接赋值 就好了
        // The child is built from type, with type + 1 as its third argument. For type 1 the
        // arguments are 1, "", 2, true, null.
        fragment = SubscribeNewsFragment.getNewInstance(
            type,
            "",
            type + 1,
            true,
            null
        )
        val fragmentManager = childFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Only types 0 and 1 place the child. Any other value commits an empty transaction, and
        // the container stays blank.
        when (curTab) {
            0, 1 -> transaction.replace(
                R.id.news_frameLayout,
                fragment
            )
        }
        // commitAllowingStateLoss does not throw if the fragment's state is already saved, but the
        // change may then be lost.
        transaction.commitAllowingStateLoss()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Public, so calling it again reinjects type and replaces the child in the container.
     */
    fun loadData() {
        ARouter.getInstance().inject(this)
        initLayout()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_subscribe, container, false)
        bindView(view)
        loadData()
        return view
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This reads userVisibleHint after super has stored the new value, so it reflects
        // isVisibleToUser.
        if (!userVisibleHint) {
            if (!FloatWindowManager.isShowing()) VideoManager.releaseVideoPlayer()
        }
    }
}
