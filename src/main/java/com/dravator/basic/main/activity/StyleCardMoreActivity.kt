/*
 * Hosts the page for one style card: a titled screen whose body is a news-channel fragment or a
 * short-video fragment, chosen by the card's type. initData binds the title bar, injects
 * styleCardBean through ARouter, then routes the body fragment and adds it into fl_body_search.
 * The activity also receives VideoShareEvent on the main thread and opens a share panel for that
 * event's article.
 */
package com.dravator.basic.main.activity

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.ShareUtil
import com.dravator.basic.dao.model.events.VideoShareEvent
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.news.StyleCardBean
import com.dravator.basic.main.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/main/styleCardMoreActivity")
class StyleCardMoreActivity : BaseActivity<Nothing>() {
    /**
     * Set by ARouter injection in initData; reading it before then, or when injection leaves it
     * unset, throws UninitializedPropertyAccessException.
     */
    @Autowired
    lateinit var styleCardBean: StyleCardBean
    private lateinit var leftBtn: ImageButton
    private lateinit var titleTv: TextView
    override fun getContentView(): Int {
        return R.layout.activity_style_card
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoShareEvent?) {
        event?.let {
            // The share info is built from the event's article, then given the article's content
            // type and id before the panel is shown.
            val shareInfo = ShareInfo.getShareInfo(it.bean.articleBean)
            shareInfo.type = it.bean.articleBean.contentType
            shareInfo.id = it.bean.articleBean.id
            ShareUtil.getInstance().showShareWithSize(activity, shareInfo, false)
        }
    }

    private fun bindView(rootView: View){
        leftBtn = rootView.findViewById(R.id.left_btn)
        titleTv = rootView.findViewById(R.id.title_tv)
    }


    override fun initData() {
        bindView(rootView)
        ARouter.getInstance().inject(this)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        // Markup in a title is reduced to plain text, e.g. "<b>Top</b>" becomes "Top"; an empty or
        // null title is set as it is.
        var title = styleCardBean.title
        if (!TextUtils.isEmpty(title)) {
            title = Html.fromHtml(title).toString()
        }
        titleTv.text = title
        titleTv.visibility = View.VISIBLE
        leftBtn.setOnClickListener {
            finish()
        }
        // Card types 2 and 5 open the news list with a channel built from the card: type 2 gives
        // channelType 2 and type 5 gives 0. A type other than 2, 3 or 5 adds no body fragment at
        // all.
        if (styleCardBean.cardType==2 || styleCardBean.cardType==5){
            var bundle = Bundle()
            val channelBean = ChannelBean()
            channelBean.id = styleCardBean.channelId
            channelBean.jsonPath = styleCardBean.jsonPath
            channelBean.channelType =if(styleCardBean.cardType==2) 2 else 0
            bundle.putParcelable("channel", channelBean)
            bundle.putParcelable("styleCardBean", styleCardBean)
            val fragment = ARouter.getInstance().build("/news/fragment/NewsFragment").with(bundle).navigation() as Fragment
            addFragment(R.id.fl_body_search, fragment)
        }
        // 短视频
        else if (styleCardBean.cardType==3){
            // The short-video fragment receives only the card itself, with no channel.
            val fragment = ARouter.getInstance().build("/main/NewsShortVideoFragment")
                .withParcelable("styleCardBean", styleCardBean).navigation() as Fragment
            addFragment(R.id.fl_body_search, fragment)
        }
    }
}
