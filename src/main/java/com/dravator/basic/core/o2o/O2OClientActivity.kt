/*
 * Hosts a web page opened through an ARouter route, shows it in an O2OClientFragment and reports
 * page statistics across its lifecycle. Launch arguments are injected before the base class's
 * onCreate runs. Each resume and pause schedules a page event 100 ms later. If a config comes back
 * for the URL, the event is tracked with it. Otherwise the event is sent under the page name, or
 * under the web title when there is no page name. Content statistics (visit ids, reading, page
 * start and end) run only when pageInfoBean has a non-empty contentId.
 */
package com.dravator.basic.core.o2o

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.umeng.socialize.UMShareAPI
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.core.R
import com.dravator.basic.core.utils.ConfigStore
import com.dravator.client.ui.activity.AbsClientActivity
import com.dravator.client.ui.listener.OnReceiveWebTitleListener
import com.dravator.module_uar.bean.param.PageInfoBean
import app.helper.StatisticParamsUtils

@Route(path = "/core/activity/O2OClientActivity")
class O2OClientActivity : AbsClientActivity(), OnReceiveWebTitleListener {

    /**
     * This URL is loaded by the fragment and is also the key for the config lookup in pageEvent.
     * When it is null or empty, that lookup is skipped.
     */
    @JvmField
    @Autowired(name = "KEY_O2O_URL")
    var o2oUrl: String? = null

    @JvmField
    @Autowired(name = "page_info")
    var pageInfoBean: PageInfoBean? = null

    /**
     * Passed to the fragment together with the URL.
     */
    @JvmField
    @Autowired(name = "KEY_JUDGE")
    var judgeAutoLogin:Boolean=true

    /**
     * Stamped in onResume and read by pageEnd in onPause, but only when a contentId exists.
     */
    private var enterTime: Long = 0
    /**
     * True while an enter event is waiting for a non-empty web title.
     */
    private var useWebTitlePost = false
    private var webTitle: String? = null
    /**
     * Without a page name the web title is used instead. The flag lets the first title that arrives
     * later still send the enter event. An empty title sends nothing.
     */
    private fun enterPageOrAppEvent(isEnter: Boolean) {
        // Example: on resume there is no page name and webTitle is null. The flag becomes true and
        // nothing is sent. When the title "Shop" arrives, this runs again: the enter event is sent
        // for "Shop" and the flag turns false. A pause (isEnter false) also clears the flag.
        if (pageInfoBean == null || TextUtils.isEmpty(pageInfoBean?.pageName)) {
            useWebTitlePost = isEnter && TextUtils.isEmpty(webTitle)
            if (!TextUtils.isEmpty(webTitle)) {
                ConfigStore.getInstance().onPageEvent(webTitle, isEnter)
            }
        } else {
            ConfigStore.getInstance().onPageEvent(pageInfoBean?.pageName, isEnter)
        }
    }

    override fun addClientFragment() {
        val fragment = O2OClientFragment.newInstance(o2oUrl, judgeAutoLogin)
        fragment.setOnReceiveWebTitleListener(object : OnReceiveWebTitleListener {
            override fun onReceiveTitle(webTitle: String?) {
                // The title is stored even when it is not used for an event, so a later exit event
                // can be sent under it.
                this@O2OClientActivity.webTitle = webTitle
                // While the flag is set, the first non-empty title sends the pending enter event.
                if (useWebTitleAnalytics() && !TextUtils.isEmpty(this@O2OClientActivity.webTitle) && useWebTitlePost) {
                    enterPageOrAppEvent(true)
                }
            }
        })
        add(fragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first so that the base class's onCreate sees the routed fields.
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // If flTitleBar is null, the safe call skips this post, and the open statistics are not
        // sent at all.
        flTitleBar?.postDelayed({ statisticOpen() }, 100)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a contentId, no visit id was ever added, so there is nothing to remove.
        if (pageInfoBean == null || TextUtils.isEmpty(
                pageInfoBean?.contentId
            )
        ) return
        AppStatisticUtils.getInstance().removeVisitNewsId(pageInfoBean?.contentId)
    }

    override fun onPause() {
        super.onPause()

        // Closes the timed page that onResume opened, using the same parameter map built from
        // pageInfoBean.
        if (pageInfoBean != null && !TextUtils.isEmpty(pageInfoBean?.contentId)) {
            AppStatisticUtils.getInstance()
                .pageEnd(
                    enterTime,
                    StatisticParamsUtils.generateUMEventMap(pageInfoBean)
                )
        }
        pageEvent(false)
    }

    fun pageEvent(isEnter:Boolean){
        // The 100 ms post runs the event on the main looper. Both paths end in either a
        // config-based track or enterPageOrAppEvent.
        Handler(mainLooper).postDelayed({
            val pageUrl = getPageUrl()
            if (!TextUtils.isEmpty(pageUrl)) {
                // A null config from the lookup falls back to the page-name or web-title event.
                ConfigStore.getInstance().requestConfig(pageUrl) { adConfigLoader ->
                    if (adConfigLoader == null) {
                        enterPageOrAppEvent(isEnter)
                    } else {
                        ConfigStore.getInstance().trackPageWithConfig(adConfigLoader, isEnter)
                    }
                }
            } else {
                enterPageOrAppEvent(isEnter)
            }
        }, 100)
    }

    override fun onResume() {
        super.onResume()
        if (pageInfoBean != null && !TextUtils.isEmpty(pageInfoBean?.contentId)) {
            enterTime = System.currentTimeMillis()
            AppStatisticUtils.getInstance()
                .pageStart(
                    StatisticParamsUtils.generateUMEventMap(
                        pageInfoBean
                    )
                )
        }
        pageEvent(true)
    }

    override fun setTitleBar() {
        super.setTitleBar()
        // With 5 dp equal to 15 px on a density-3 screen, the icon gets 30 px on the left and 15
        // px on the other sides.
        ivBack?.let {
            ivBack.setImageResource(R.drawable.ic_left_back_black)
            val padding = SizeUtils.dp2px(5f)
            ivBack.setPadding(padding * 2, padding, padding, padding)
        }

    }

    /**
     * Runs once, 100 ms after creation, and needs a contentId. It records the visit id that
     * onDestroy removes, then reports the read, a page start and the visit integral with the same
     * parameters.
     */
    private fun statisticOpen() {
        if (pageInfoBean == null) {
            return
        }
        if (TextUtils.isEmpty(pageInfoBean?.contentId)) return
        AppStatisticUtils.getInstance().addVisitNewsId(pageInfoBean!!.contentId)
        AppStatisticUtils.getInstance()
            .readNews(this@O2OClientActivity, this, StatisticParamsUtils.generateUMEventMap(pageInfoBean))
        val extraMap = StatisticParamsUtils.generateUMEventMap(pageInfoBean)
        AppStatisticUtils.getInstance().pageStart(extraMap)
        AppStatisticUtils.getInstance()
            .applicationVisitIntegral(this@O2OClientActivity, this, extraMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The share SDK receives the result first, then the fragment receives it only if it is an
        // O2OClientFragment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        if (fragment is O2OClientFragment) {
            (fragment as O2OClientFragment).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * True when there is no page name, the same condition under which enterPageOrAppEvent falls
     * back to the web title.
     */
    fun useWebTitleAnalytics(): Boolean {
        return pageInfoBean == null || TextUtils.isEmpty(pageInfoBean?.pageName)
    }

    private fun getPageUrl():String?{
        return o2oUrl
    }

    override fun getUrl(): String? {
        return o2oUrl
    }
}
