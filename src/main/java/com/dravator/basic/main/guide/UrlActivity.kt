/*
 * Hosts a UrlFragment in contentFrame to show the web page described by a WebBean, and acts as the
 * native side of that page's comment flow. initData runs ARouter injection, creates the comment
 * presenter, resolves the WebBean and attaches the fragment. When the page asks for the comment
 * box, showCommentView opens a CommentView2, and addComment checks the user's login state before
 * sending through CommentPresenter. A successful post is passed back into the page through
 * evaluateJavascript. Every statistics report is keyed on pageInfoBean: the open event in
 * initData, then onResume, onPause and onDestroy.
 */
package com.dravator.basic.main.guide

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.core.widget.CommentView
import com.dravator.basic.core.widget.CommentView2
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.others.ShareInfo
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.others.jsbridge.JsComment
import com.dravator.basic.dao.model.others.jsbridge.JsCommentParam
import com.dravator.basic.dao.model.params.news.AddCommentParams
import com.dravator.basic.dao.model.response.news.CommentBean
import com.dravator.basic.dao.model.response.news.CommentListResult
import com.dravator.basic.dao.presenter.user.AutoLoginUrlPresenter
import com.dravator.basic.dao.wrapper.user.AutoLoginUrlWrapper
import com.dravator.basic.main.R
import com.dravator.basic.main.fragment.UrlFragment
import com.dravator.module_uar.bean.param.PageInfoBean
import behavior.NewsBehaviorManager
import stat.ContentStatEvent
import app.helper.ImageLoadUtils
import app.helper.StatisticParamsUtils
import com.dravator.basic.dao.presenter.news.CommentPresenter

@Route(path = "/main/url")
open class UrlActivity : BaseActivity<AutoLoginUrlPresenter>(), AutoLoginUrlWrapper.View,
        CommentPresenter.CommentCallback, CommentPresenter.CommentAddView, CommentPresenter.AddCommentListener {

    /**
     * A new dialog replaces the previous one on each showCommentView call.
     */
    private var commentView: CommentView2? = null

    /**
     * Set in initComment, which initData calls before anything else; addComment uses it, so
     * comments cannot be sent before initData has run.
     */
    private lateinit var mFactory: CommentPresenter

    /**
     * Filled by ARouter injection; if it is still null afterwards, initData reads the "web_bean"
     * extra instead.
     */
    @Autowired
    @JvmField
    var webBean: WebBean? = null


    @Autowired(name = "web_url")
    @JvmField
    var url: String? = null

    @Autowired
    @JvmField
    var title: String? = null

    /**
     * Stays false when the intent has no such extra; it is handed to UrlFragment.newInstance.
     */
    @Autowired
    @JvmField
    var getHtmlTitle: Boolean = false


    /**
     * Every statistics report below is skipped while this is null.
     */
    @Autowired(name = "page_info")
    @JvmField
    var pageInfoBean: PageInfoBean? = null

    /**
     * Set in initData; onNewIntent and the AddCommentParams callback dereference it with !!, so
     * both depend on initData having run.
     */
    private var urlFragment: UrlFragment? = null


    override fun fullScreen(): Boolean {
        return true
    }


    override fun getContentView(): Int {
        return R.layout.activity_url
    }

    override fun initData() {
        // Injection has to come first, because the lines below read webBean, getHtmlTitle and
        // pageInfoBean.
        ARouter.getInstance().inject(this)
        StatusBarUtils.setup(this)
        initComment()

        if (webBean == null) {
            val activity: Activity? = this
            // This is the key startAction writes. Only on this fallback path is originalUrl copied
            // from pageInfoBean.
            webBean = activity!!.intent.getParcelableExtra("web_bean")
            pageInfoBean?.let {
                webBean?.originalUrl = it.url
            }
        }
        if (webBean != null && webBean!!.url.contains("isNotScreenshot=1")) {
            // FLAG_SECURE keeps the window out of screenshots and screen recordings whenever the
            // page URL carries that marker.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }


        // An existing fragment in contentFrame is reused, for example after the activity is
        // recreated, so only one copy is ever added. commitAllowingStateLoss lets the add go ahead
        // even after state has been saved.
        var urlFragment = supportFragmentManager.findFragmentById(R.id.contentFrame) as UrlFragment?
        if (urlFragment == null) {
            urlFragment = UrlFragment.newInstance(webBean, getHtmlTitle)
        }
        this.urlFragment = urlFragment
        if (!urlFragment.isAdded) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.contentFrame, urlFragment)
                    .commitAllowingStateLoss()
        }
        statisticOpen()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }


    override fun getStatusBarColor(): String? {
        return null
    }


    companion object {
        @JvmStatic
        fun startAction(activity: Activity, webBean: WebBean) {
            // Puts the bean under "web_bean", the key initData's fallback reads.
            ARouter.getInstance()
                    .build("/main/url")
                    .withParcelable("web_bean", webBean)
                    .navigation()
        }
    }

    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {

    }


    override fun onDestroy() {
        super.onDestroy()
        // Only pages with a non-empty contentId report their duration. removeVisitNewsId undoes
        // the addVisitNewsId call in statisticOpen.
        pageInfoBean?.let {
            if (!TextUtils.isEmpty(it.contentId)) {
                PageInfoUtils.reportWithDuration(it, 1.00, enterTime)
                AppStatisticUtils.getInstance().removeVisitNewsId(it.contentId)
            }
        }

    }


    override fun setPresenter(presenter: AutoLoginUrlWrapper.Presenter?) {
        this.presenter = presenter as AutoLoginUrlPresenter?
    }


    /**
     * Returns the bean's url when webBean is set, and an empty string when it is null.
     */
    fun getUrl(): String? {
        webBean?.let {
            return it.url
        }
        return ""
    }

    override fun isEventBus(): Boolean {
        return true
    }

    override fun finish() {
        // With no webBean, neither the result nor the close animation is applied. A bean of type
        // 20 also sets RESULT_OK.
        if (null != webBean) {
            if (webBean!!.type == 20) {
                setResult(Activity.RESULT_OK)
            }
            overridePendingTransition(0, R.anim.activity_close);
        }
        super.finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later intent reads see the new one. A new intent carrying "web_bean"
        // reloads the existing fragment instead of creating another; without it, nothing else
        // happens.
        setIntent(intent)
        val web = intent.getParcelableExtra<WebBean>("web_bean")
        if (null == web) return
        urlFragment!!.onRefresh(web)
    }


    override fun praiseSuccess(code: Int, id: Int, msg: String?) {

    }


    override fun delPraiseSuccess(code: Int, id: Int, msg: String?) {

    }

    override fun addCommentSuccess(msg: String?, bean: CommentBean?, extra: String?) {
        ToastUtils2.show(msg)
    }

    override fun addCommentFailure(errorCode: Int, msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun handleRequestError(msg: String?, errorCode: Int) {
        ToastUtils2.show(msg)
    }


    override fun handleNormalComments(result: CommentListResult?) {

    }

    override fun handleErrorMsg(errorCode: Int, msg: String?) {
        ToastUtils2.show(msg)
    }

    override fun handleNormalChildComments(result: CommentListResult?) {

    }

    override fun addCommentSuccess(msg: String?, bean: CommentBean, params: AddCommentParams) {
        ToastUtils2.show(msg)
        // The new comment is turned into a comment bean, wrapped in a JsComment with event name
        // "newsCommentPostSuccess", serialised with Gson and passed to
        // window.xhWebJSBridge.nativeCallJS in the page.
        urlFragment!!.evaluateJavascript(
                String.format(
                        "javascript:window.%s.nativeCallJS(%s)",
                        "xhWebJSBridge",
                        Gson().toJson(
                                JsComment(
                                        "newsCommentPostSuccess",
                                        JsCommentParam(
                                                ImageLoadUtils.Companion.toCommentBean(bean.id, params)
                                        )
                                )
                        )
                )
        )
    }

    override fun showCommentView(replyName: String?, replyId: String?, firstCommentId: String?, contentId: String?) {
        // Each call builds a new dialog for replyName. Its listener ignores the first argument and
        // forwards the typed text, together with the ids given here, to addComment.
        commentView = CommentView2(context, replyName).apply {
            setReplyListener(CommentView.ReplyListener { _, text ->
                addComment(
                        replyId,
                        replyName,
                        text,
                        firstCommentId,
                        contentId
                )
            })
        }.apply {
            show()
        }
    }


    /**
     * Checks run in order: no user id opens login; a user id without a login opens phone binding;
     * empty text shows a prompt; otherwise the comment is sent. The statistics below are reported
     * as soon as the request is sent, not on success, and only when pageInfoBean is set.
     */
    private fun addComment(replyId: String?, replyName: String?, txt: String?, firstCommentId: String?, contentId: String?) {
        if (UserManager2.getInstance().hasUserId()) {
            if (UserManager2.getInstance().isLoggedIn) {
                if (TextUtils.isEmpty(txt)) {
                    ToastUtils2.show(getString(R.string.comment_empty_prompt))
                } else {
                    val params = AddCommentParams()
                    params.setTxt(txt)
                    params.contentId = contentId
                    params.firstCommentId = firstCommentId
                    params.replyId = replyId
                    params.replyName= replyName
                    mFactory.addComment(params)
                    pageInfoBean?.let {
                        PageInfoUtils.report(it)
                        // This params shadows the AddCommentParams above, which has already been
                        // handed to mFactory.
                        val params = getNewsStatisticParam()
                        NewsBehaviorManager.getInstance().reportComment(params)
                        val statisParams = StatisticParamsUtils.buildCommentParams(it.channelId, it.channelName, it)
                        statisParams["comment_reply_id"] = replyId
                        statisParams["comment_content"] = txt
                        AppStatisticUtils.getInstance().comment(this, statisParams)
                    }
                }
            } else {
                ARouter.getInstance().build("/me/bindPhone").navigation()
            }
        } else {
            NavigationUtils.openLogin(activity)
        }
    }


    override fun onResume() {
        super.onResume()
        // Any page with a non-empty contentId gets pageStart, but only news types also get the
        // behaviour resume report.
        pageInfoBean?.let {
            if (!TextUtils.isEmpty(it.contentId)) {
                if (isNews(it)) {
                    NewsBehaviorManager.getInstance().setPageName("NewsView")
                    val params = getNewsStatisticParam()
                    NewsBehaviorManager.getInstance().reportResume(params)
                }
                AppStatisticUtils.getInstance()
                        .pageStart(StatisticParamsUtils.buildPageParams(it))
            }
        }

    }

    private fun getNewsStatisticParam(): ContentStatEvent {
        val params = ContentStatEvent()
        pageInfoBean?.let {
            params.setContentId(it.contentId)
            params.setTitle(it.title)
            params.setUrl(it.url)
            params.setPublishTime(it.publishTime)
            params.setChannelId(it.channelId)
            params.setSource(it.source)
        }
        return params
    }

    private fun isNews(bean: PageInfoBean): Boolean {
        // Only types 1, 6, 11 and 53 count as news. Any other type gets only the general page
        // statistics.
        val type = bean.contentType.toInt()
        return type == 1 || type == 6 || type == 11 || type == 53
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: behaviour leave for news types, then pageEnd using the base class's
        // enterTime.
        pageInfoBean?.let {
            if (!TextUtils.isEmpty(it.contentId)) {
                if (isNews(it)) {
                    val params = getNewsStatisticParam()
                    NewsBehaviorManager.getInstance().reportLeave(params)
                }
                AppStatisticUtils.getInstance()
                        .pageEnd(enterTime, StatisticParamsUtils.buildPageParams(it))
            }
        }
    }

    override fun hideTitleBar(show: Boolean) {
        super.hideTitleBar(show)
        urlFragment?.hideTitleBar(show)
    }

    override fun updateShareData(info: ShareInfo) {
        super.updateShareData(info)
        urlFragment?.updateShareData(info)
    }

    private fun statisticOpen() {
        // addVisitNewsId and reportRead need a non-empty contentId. readNews and
        // applicationVisitIntegral run whenever pageInfoBean is set, even when contentId is empty.
        pageInfoBean?.let {
            if (!TextUtils.isEmpty(it.contentId)) {
                AppStatisticUtils.getInstance().addVisitNewsId(it.contentId)
                val params = getNewsStatisticParam()
                NewsBehaviorManager.getInstance().reportRead(params)
            }
            val statisParams = StatisticParamsUtils.buildPageParams(it)
            AppStatisticUtils.getInstance().readNews(this, this, statisParams)
            AppStatisticUtils.getInstance().applicationVisitIntegral(this, this, statisParams)

        }
    }

    private fun initComment() {
        // Registers this activity for all three callback interfaces, so comment results and errors
        // come back to the handlers above.
        mFactory = CommentPresenter(activity)
        mFactory.setCommentCallback(this)
        mFactory.setCommentAddView(this)
        mFactory.setAddCommentListener(this)
    }


}
