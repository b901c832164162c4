/*
 * Shows one channel in a full-screen activity opened at the route /main/MasRadioActivity. ARouter
 * injection fills the channel fields from the launch intent, and initData binds the views and
 * chooses a source. A channel bean that is present and not virtual is shown at once; otherwise the
 * channel is fetched. With a code, static channel JSON is tried first and the channel API by code
 * is the fallback; without a code, the lookup goes by id. Each fetch reports its state through
 * emptyLayout and hands link-type channels to O2ONavigator first. Every path that keeps the
 * activity open ends in addChannelFragment, which adds the router's fragment and adjusts the title
 * bar and status bar to that fragment's class.
 */
package com.dravator.basic.main.activity

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.widget.EmptyLayout
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.main.ChannelInfoParams
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.SubstationDetailFragment
import com.dravator.basic.main.fragment.UrlChannelFragment
import com.dravator.basic.main.fragment.UrlChannelOrdosBroadcastFragment
import tracker.FragmentPageTracker
import module.ModuleItem
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.MainApi
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import app.o2o.O2ONavigator

@Route(path = "/main/MasRadioActivity")
class MASRadioActivity : BaseActivity<Nothing>() {

    /**
     * Filled by ARouter.inject in initData. A non-null bean that is not virtual skips all network
     * loading.
     */
    @Autowired(name = ARG_CHANNEL)
    var channelBean: ChannelBean? = null

    /**
     * Read only when channelBean is null or virtual and channelCode is empty.
     */
    @Autowired(name = ARG_CHANNEL_ID)
    var channelId: String? = null

    /**
     * A non-empty code selects the JSON-by-code lookup. Two specific codes also hide the title bar
     * in addChannelFragment.
     */
    @Autowired(name = ARG_CHANNEL_CODE)
    var channelCode: String? = null

    /**
     * Title shown while a missing or virtual channel loads. The fetched channel's name replaces
     * it.
     */
    @Autowired(name = ARG_CHANNEL_NAME)
    var channelName: String? = null

    /**
     * Assigned by bindView from rootView. Everything that touches these views, including the fetch
     * callbacks, depends on bindView having run first.
     */
    private lateinit var titleBar: AppBarLayout
    private lateinit var titleTv: TextView
    private lateinit var container: LinearLayout
    private lateinit var leftBtn: ImageButton
    private lateinit var rightBtn: ImageButton
    private lateinit var emptyLayout: EmptyLayout

    override fun getContentView(): Int {
        return R.layout.activity_news
    }

    override fun initData() {
        // Views are bound first because the status bar padding and the click handlers below use
        // them. Injection must come before the checks that read the autowired fields.
        bindView(rootView)
        ARouter.getInstance().inject(this)
        StatusBarUtils.initStatusBar(this)
        StatusBarUtils.addStatusBarPadding(this, container)
        leftBtn.visibility = View.VISIBLE
        leftBtn.setImageResource(R.drawable.ic_left_back_black)
        // Back goes to the web fragment first: the activity finishes only when
        // UrlChannelFragment.onBackPressed returns false. Any other value of mFragment finishes at
        // once.
        leftBtn.setOnClickListener {
            val fragment = mFragment
            if (fragment is UrlChannelFragment) {
                if (!fragment.onBackPressed()) {
                    finish()
                }
            } else {
                finish()
            }
        }


        titleTv.visibility = View.VISIBLE
        val channelBean = this.channelBean
        // A null or virtual bean is looked up over the network. The lookup uses channelCode when
        // it is non-empty, and channelId otherwise.
        if (channelBean == null || channelBean.isVirtual) {
            titleTv.text = channelName
            if (!TextUtils.isEmpty(channelCode)) {
                getChannelJsonDetailByCode(this, channelCode)
            } else {
                getChannelDetail(this, channelId)
            }
        } else {
            titleTv.text = channelBean.name
            // The search button appears only under these two site options, and only for the
            // channel with this alias. It opens a news search limited to this channel's id.
            if (SiteConfig.isSiteOption73() || SiteConfig.isSiteOption13()) {
                if (TextUtils.equals(channelBean.alias, "jx_wenzhengbaike")) {
                    rightBtn.visibility = View.VISIBLE
                    rightBtn.setImageResource(R.drawable.gyqmp_ic_search)
                    rightBtn.setOnClickListener {
                        ARouter.getInstance()
                            .build("/main/searchActivity")
                            .withString("toolType", AppTheme.ToolType.news.name)
                            .withString("channelId", channelBean.id)
                            .navigation()
                    }
                }
            }
            addChannelFragment(channelBean)
        }
    }

    /**
     * Loads the channel by id. The result is used only when its isSuccess flag is set; an
     * unsuccessful result and any request error both show the same fixed message.
     */
    private fun getChannelDetail(context: Context, id: String?) {
        val params = ChannelInfoParams()
        params.id = id
        RetrofitManager.getInstance().getService(MainApi::class.java)
                .fetchChannelBeanById(params.map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { emptyLayout.setErrorType(2) }
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindActivity<ChannelBean>(this))
                .subscribe(object : Observer<ChannelBean> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(channelBean: ChannelBean) {
                        if (channelBean.isSuccess) {
                            // Stored back into the field so later reads see the fetched bean
                            // rather than the null or virtual one.
                            this@MASRadioActivity.channelBean = channelBean
                            emptyLayout.setErrorType(4)
                            titleTv.text = channelBean.name
                            // Link channels are offered to O2ONavigator first. If it handles the
                            // URL the activity finishes; otherwise the link goes through the
                            // normal fragment path. The return stops the fragment from being added
                            // a second time.
                            if (TextUtils.equals(channelBean.sourceType, "link")) {
                                if (!O2ONavigator.handleUrl(context, channelBean.linkUrl)) {
                                    addChannelFragment(channelBean)
                                } else {
                                    finish()
                                }
                                return
                            }
                            addChannelFragment(channelBean)
                        } else {
                            emptyLayout.showError(1, "\u8be5\u9891\u9053\u5df2\u88ab\u5220\u9664\u6216\u4e0b\u7ebf")
                        }
                    }

                    override fun onError(e: Throwable) {
                        emptyLayout.showError(1, "\u8be5\u9891\u9053\u5df2\u88ab\u5220\u9664\u6216\u4e0b\u7ebf")
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Reached only as the fallback from getChannelJsonDetailByCode. A result counts as found when
     * its id is non-empty; a missing id and a request error both end in the error message, with no
     * further fallback.
     */
    private fun getChannelDetailByCode(context: Context, code: String?) {
        val params = ChannelListParams()
        params.code = code
        RetrofitManager.getInstance().getService(MainApi::class.java)
            .fetchChildChannelBeans(params.mapNotNull)

            .subscribeOn(Schedulers.io())
            .doOnSubscribe { emptyLayout.setErrorType(2) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity<ChannelBean>(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(channelBean: ChannelBean) {
                    if (!TextUtils.isEmpty(channelBean.id)) {
                        this@MASRadioActivity.channelBean = channelBean
                        emptyLayout.setErrorType(4)

                        titleTv.text = channelBean.name
                        if (TextUtils.equals(channelBean.sourceType, "link")) {
                            if (!O2ONavigator.handleUrl(context, channelBean.linkUrl)) {
                                addChannelFragment(channelBean)
                            } else {
                                finish()
                            }
                            return
                        }
                        addChannelFragment(channelBean)
                    } else {
                        emptyLayout.showError(1, "\u8be5\u9891\u9053\u5df2\u88ab\u5220\u9664\u6216\u4e0b\u7ebf")
                    }
                }

                override fun onError(e: Throwable) {
                    emptyLayout.showError(1, "\u8be5\u9891\u9053\u5df2\u88ab\u5220\u9664\u6216\u4e0b\u7ebf")
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * First lookup by code, reading static channel JSON from a URL built from the code. A null
     * code is formatted as the text "null". An empty id or any error falls back to
     * getChannelDetailByCode, so one code can cause two requests.
     */
    private fun getChannelJsonDetailByCode(context: Context, code: String?) {
        RetrofitManager.getInstance().getService(MainApi::class.java)
            .fetchChannelJsonByUrl(String.format("https://channels.example/json/channel/%s.channeljson", code))
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { emptyLayout.setErrorType(2) }
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity<ChannelBean>(this))
            .subscribe(object : Observer<ChannelBean> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(channelBean: ChannelBean) {
                    if (!TextUtils.isEmpty(channelBean.id)) {
                        this@MASRadioActivity.channelBean = channelBean
                        emptyLayout.setErrorType(4)

                        titleTv.text = channelBean.name
                        if (TextUtils.equals(channelBean.sourceType, "link")) {
                            if (!O2ONavigator.handleUrl(context, channelBean.linkUrl)) {
                                addChannelFragment(channelBean)
                            } else {
                                finish()
                            }
                            return
                        }
                        addChannelFragment(channelBean)
                    } else {
                        // static channel JSON has no channel: fall back to the channel API
                        getChannelDetailByCode(context, code)
                    }
                }

                override fun onError(e: Throwable) {
                    getChannelDetailByCode(context, code)
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * The floating window is turned off for this screen.
     */
    override fun isShowFloatWindow(): Boolean {
        return false
    }

    /**
     * Builds the fragment at a fixed route with the bean and type 2, then adds it to fl_content.
     * Afterwards the chrome is adapted to the concrete class the router returned.
     */
    private fun addChannelFragment(channelBean: ChannelBean) {
        // The bean's index is set to -1 before it is parcelled, so the fragment receives -1
        // whatever index the caller's bean carried.
        channelBean.index = -1
        val arguments = Bundle()
        arguments.putInt("type", 2)
        arguments.putParcelable(ARG_CHANNEL, channelBean)
        val fragment = ARouter.getInstance()
                .build("/rft/rftListenerRadioMASFragment")
                .with(arguments).navigation() as Fragment
        addFragment(R.id.fl_content, fragment)

        // Web channel fragments hide the activity's title bar and drop its status bar padding.
        if (fragment is UrlChannelFragment || fragment is UrlChannelOrdosBroadcastFragment) {
            titleBar.visibility = View.GONE
            StatusBarUtils.removeStatusBarPadding(this, container)
            // Existing arguments are reused, so the type and channel put in above are kept. The
            // title flag, the disabled back-button flag and a WebBean built from the channel's
            // name and link are added to them.
            val args = fragment.arguments ?: Bundle()
            args.putBoolean("getHtmlTitle", true)
            args.putBoolean("SHOW_LEFT_BACK", false)
            args.putParcelable(ARG_CHANNEL, channelBean)
            args.putParcelable(
                "web_bean",
                WebBean(4, channelBean.name, channelBean.linkUrl)
            )
            fragment.arguments = args
        } else if (fragment is SubstationDetailFragment) {
            // Substation pages get the theme colour on the status bar and toolbar. The status
            // text, title and back icon are switched to light or white.
            val color = AppThemeInstance.getInstance().themeColor
            StatusBarUtils.setStatusBarColor(this, color)
            StatusBarUtils.setStatusBarLightText(this)
            titleBar.findViewById<View>(R.id.toolbar).setBackgroundColor(color)
            titleTv.setTextColor(ContextCompat.getColor(this, com.dravator.basic.core.R.color.white))
            leftBtn.setImageResource(R.drawable.ic_back_white)
        } else if (TextUtils.equals("xinhua_gyqmp", channelCode) ||
                TextUtils.equals("gyrmwz", channelCode)) {
            titleBar.visibility = View.GONE
        }
        // Tracking is bound and resumed at once, keyed on the fragment's hashCode, with the
        // channel name and id as the page item.
        FragmentPageTracker.getInstance().bindPage(fragment.hashCode(), ModuleItem(null, channelBean.name, channelBean.id))
        FragmentPageTracker.getInstance().onPageResumed(fragment.hashCode())
    }

    /**
     * Looks up every view by id under the given root. It must run before any other code reads
     * these fields.
     */
    private fun bindView(itemView: View) {
        container = itemView.findViewById(R.id.container)
        titleBar = itemView.findViewById(R.id.appbar_layout)
        leftBtn = itemView.findViewById(R.id.left_btn)
        rightBtn = itemView.findViewById(R.id.right_btn)
        titleTv = itemView.findViewById(R.id.title_tv)
        emptyLayout = itemView.findViewById(R.id.empty_view)
    }

    /**
     * With full screen on, initData pads container for the status bar, and addChannelFragment
     * removes that padding again for web channel fragments.
     */
    override fun fullScreen(): Boolean {
        return true
    }

    companion object {
        private const val ARG_CHANNEL = "channel"
        private const val ARG_CHANNEL_ID = "channelId"
        private const val ARG_CHANNEL_CODE = "channelCode"
        private const val ARG_CHANNEL_NAME = "channelName"
    }
}
