/*
 * Shows a titled screen that hosts one fragment for a topic. initData binds the title bar, injects
 * topicBean from the intent and shows the back button and the news_special title. It then resolves
 * the /news/topicChannelListFragment route with the same topicBean and adds the result into
 * fl_content. The lifecycle overrides pass back presses, pausing and resuming to VideoManager.
 */
package com.dravator.basic.news.detail

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.player.VideoManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.dao.model.response.topic.NewsTopicBean
import com.dravator.basic.news.R
import floatwindow.FloatWindowManager

@Route(path = "/news/topicChannelList")
class TopicChannelListActivity : BaseActivity<Nothing>() {

    @Autowired
    var topicBean: NewsTopicBean? = null
    private var leftBtn: ImageButton? = null
    private var titleTv: TextView? = null
    private var titleBar: ViewGroup? = null
    override fun getContentView(): Int {
        return R.layout.activity_topic_detail

    }

    private fun bindView(rootView: View) {
        leftBtn = rootView.findViewById(R.id.left_btn)
        titleTv = rootView.findViewById(R.id.title_tv)
        titleBar = rootView.findViewById(R.id.title_bar)
    }

    override fun initData() {
        bindView(rootView)
        // Must come before the route is built, so the fragment receives the intent's topicBean
        // rather than null.
        ARouter.getInstance().inject(this)

        titleBar!!.visibility = View.VISIBLE
        titleTv!!.visibility = View.VISIBLE
        titleTv!!.setText(R.string.news_special)
        leftBtn!!.visibility = View.VISIBLE
        leftBtn!!.setImageResource(R.drawable.ic_left_back_black)
        leftBtn!!.setOnClickListener({ finish() })
        // The cast lets a null navigation result through to addFragment, but a result that is not
        // a Fragment throws.
        val fragment = ARouter.getInstance().build("/news/topicChannelListFragment").withParcelable("topicBean", topicBean).navigation() as  Fragment?

        addFragment(R.id.fl_content, fragment)

    }

    override fun onBackPressed() {
        if (VideoManager.handleBackPressed(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // While a float window is showing, the player keeps running after this screen is
        // destroyed.
        if (!FloatWindowManager.isShowing())
            VideoManager.releaseVideoPlayer()

    }

    override fun onPause() {
        super.onPause()
        VideoManager.pauseVideo()
    }

    override fun onResume() {
        super.onResume()
        VideoManager.resumeVideo()
    }
}
