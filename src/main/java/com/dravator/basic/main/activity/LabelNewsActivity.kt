/*
 * Hosts the label news list: it reads the label from the launching intent, sets up the status bar
 * and a back button, and then fills fl_content with the fragment routed at
 * /news/fragment/LabelNewsFragment. The fragment receives the label and a ChannelBean in its
 * arguments. All players are released when the screen is destroyed.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.main.R
import app.player.VideoManager

@Route(path = "/main/LabelNewsActivity")
open class LabelNewsActivity : BaseActivity<Nothing>() {

    private lateinit var container: LinearLayout
    private lateinit var leftBtn: ImageButton

    /**
     * ARouter fills this from the KEY_NEWS_LABEL extra, and it stays null when that extra is
     * absent.
     */
    @JvmField
    @Autowired(name = "KEY_NEWS_LABEL")
    var label: String? = null

    private fun bindView(view: View) {
        container = view.findViewById(R.id.container)
        leftBtn = view.findViewById(R.id.left_btn)
    }

    override fun fullScreen(): Boolean {
        return true
    }

    override fun getContentView(): Int {
        return R.layout.activity_news
    }

    override fun initData() {
        bindView(rootView)
        // Injection has to run before the bundle is built, or the fragment receives a null label.
        ARouter.getInstance().inject(this)
        StatusBarUtils.initStatusBar(this)
        StatusBarUtils.setStatusBarPadding(this, container)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        leftBtn.setOnClickListener { finish() }
        val bundle = Bundle()
        bundle.putString("KEY_NEWS_LABEL", label)
        val channel = ChannelBean()
        // The id is the runtime simple name, so a subclass of this open class passes its own class
        // name, not LabelNewsActivity.
        channel.id = this.javaClass.simpleName
        channel.channelType = 1
        bundle.putParcelable("channel", channel)
        // The as cast throws when the route yields no Fragment, so the route has to resolve to a
        // Fragment type.
        val fragment = ARouter.getInstance()
            .build("/news/fragment/LabelNewsFragment")
            .with(bundle).navigation() as Fragment
        addFragment(R.id.fl_content, fragment)
    }

    override fun onDestroy() {
        super.onDestroy()
        VideoManager.releaseAllPlayers()
    }
}
