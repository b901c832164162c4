/*
 * Adds a clock-in header above an inherited news list for a fixed channel alias, and uses sign-in
 * activity data to show a check-in dialog or open a check-in page. Tapping the header icon either
 * opens a cached check-in URL or calls getSignInActivity. That method gets a cloud token,
 * requesting and saving one if none is stored, then asks the presenter, which answers through
 * handleSignInActivity with the action code that was passed in. checkInUrl, activityDetail and
 * ruleBean are cached between calls and cleared when a login event leaves no user id.
 * hasSignReminderArray holds the phones a dialog was shown for, so onResume stops prompting for
 * that phone.
 */
package com.dravator.basic.news.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.dravator.basic.core.adapter.DgActivityNewsListAdapter
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.params.main.ChannelListParams
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.user.ActivityDetail
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.news.R
import com.dravator.xinhuasdk.utils.HToast

import dialog.ClockInDialog

import app.helper.IconLoader
import app.helper.SignInRuleHelper
import app.o2o.O2ONavigator

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 东莞的聚合页
 */

@Route(path = "/news/fragment/DgActivityFragment")
class DgActivityFragment : NewsFragment() {

    /**
     * Built in handleSignInActivity. When it is set and a user id exists, the header tap opens it
     * directly with no request.
     */
    private var checkInUrl: String? = null
    private var ruleBean: ActivitySignInRuleBean? = null
    /**
     * Action codes go through the presenter and come back to handleSignInActivity. 1 opens the
     * check-in page, and 0 shows the dialog only when currentSign is TYPE_EMPTY.
     */
    private val ACTION_SKIP_CHECK_IN_PAGE = 1 //打卡页面跳转
    private var ACTION_SHOW_DIALOG = 0 //签到弹框
    private var activityDetail: ActivityDetail? = null
    private var hasSignReminderArray = ArrayList<String>()
    /**
     * The latest dialog is kept so a visible one can be dismissed before a new one is shown, or on
     * logout.
     */
    private var clockInDialog: ClockInDialog? = null

    /**
     * 签到活动
     */
    private fun getSignInActivity(action: Int) {
        // Nothing is requested unless NavigationUtils.checkLoginStatus() returns true.
        if (NavigationUtils.checkLoginStatus()) {
            val userInfo = UserManager2.getInstance().userInfo
            if (!TextUtils.isEmpty(userInfo.cloudToken)) {
                // 获取活动信息
                presenter.getSignInActivity(action, userInfo.cloudToken, "homePage")
            } else {
                // With no stored cloud token, one is requested for application "cloud". A null
                // response ends silently; otherwise the token is saved on the user info, so later
                // calls skip this step.
                val o2OBaseParams = O2OBaseParams()
                o2OBaseParams.application = "cloud"
                O2ONavigator.requestO2oToken(o2OBaseParams) { response ->
                    response ?: return@requestO2oToken
                    userInfo.cloudToken = response.token
                    UserManager2.getInstance().saveUserInfo(userInfo)
                    // 获取活动信息
                    presenter.getSignInActivity(action, response.token, "homePage")
                }

            }
        }
    }

    private fun initHeader() {
        // Inflated with no parent, so layout params are supplied when the view is added to
        // rootView below.
        val header = LayoutInflater.from(context).inflate(R.layout.view_dg_activity_header, null)
        StatusBarUtils.fitStatusBar(context, header)
        IconLoader.load(header.findViewById(R.id.iv_activity), "icon_dong_guan_activity.png")
        val ivClockIn = header.findViewById<ImageView>(R.id.iv_clock_in)
        IconLoader.load(ivClockIn, "icon_dong_guan_clock_in.png")
        ivClockIn.onClick {
            if (!ClickUtils.isFastClick()) {
                // A direct open needs both a user id and a cached URL. Otherwise the activity is
                // fetched with ACTION_SKIP_CHECK_IN_PAGE, and that response opens the page.
                if (UserManager2.getInstance().hasUserId() && !checkInUrl.isNullOrEmpty()) {
                    NavigationUtils.openUrl(context, checkInUrl)
                } else {
                    getSignInActivity(ACTION_SKIP_CHECK_IN_PAGE)
                }
            }
        }
        // Inserted at index 0 of rootView, then the refresh layout is given a BELOW rule against
        // R.id.cl_header.
        rootView.addView(
            header,
            0,
            RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        )
        (refreshLayout as SmartRefreshLayout).let {
            val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.BELOW, R.id.cl_header)
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initHeader()
    }

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // The bundle's contents are ignored for the channel: a new bean with only alias
        // "dgactivity" is used, which requestChildChannelList reads.
        channelBean = ChannelBean().also {
            it.alias = "dgactivity"

        }
    }

    override fun requestChildChannelList() {
        // Runs only during a refresh, so loading more pages does not re-request child channels.
        if (!isRefresh) {
            return
        }

        val params1 = ChannelListParams().also {
            it.code = channelBean.alias
        }

        val params2 = ChannelListParams().also {
            it.code = "dgactivitymedium"
        }

        // Two channel lists are requested in one presenter call: this page's alias and
        // "dgactivitymedium".
        presenter.requestTwoChildChannelList(params1, params2)
    }

    override fun getMiddleNavigationStyle(): Int {
        return 20023
    }

    override fun getRecyclerAdapter(): BaseQuickAdapter<*, *> {
        return DgActivityNewsListAdapter(context)
    }

    private fun showClockInDialog(activityDetail: ActivityDetail?, bean: ActivitySignInRuleBean?) {
        // Needs both the detail and the rule. The phone is recorded before showing, so onResume
        // will not prompt again for it.
        if (null != bean && null != activityDetail) {
            val phone = UserManager2.getInstance().phone
            hasSignReminderArray.add(phone)
            // Any dialog still showing is dismissed first, so two are never stacked.
            clockInDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
            clockInDialog = ClockInDialog(context, activityDetail, bean).apply {
                show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If cached detail and rule exist and currentSign is TYPE_EMPTY, the dialog is shown with
        // no network call. Otherwise a fresh fetch with ACTION_SHOW_DIALOG decides.
        if (!hasSignReminderArray.contains(UserManager2.getInstance().phone)) {
            if (UserManager2.getInstance().isLoggedIn) {
                //已有活动信息，不调用接口，直接显示；没有首次签到时签到
                if (null != activityDetail && null != ruleBean
                    && activityDetail!!.currentSign == SignInRuleHelper.TYPE_EMPTY
                ) {
                    showClockInDialog(activityDetail, ruleBean)
                } else {
                    // 获取活动信息
                    getSignInActivity(ACTION_SHOW_DIALOG)
                }
            }
        }
    }

    override fun handleSignInActivity(action: Int, data: SignInActivityResponse?, bean: ActivitySignInRuleBean?) {
        // A response counts only with non-null data and obj, a non-empty id and a non-null rule.
        // Otherwise the caches stay unchanged, and only the page-opening action shows the "no
        // activity" toast.
        if (data != null && data.obj != null && !TextUtils.isEmpty(data.obj.id) && null != bean) {
            ruleBean = bean
            activityDetail = data.obj
            // For example, currentSign equal to TYPE_EMPTY gives buildActivityUrl(1, id); any
            // other value gives buildActivityUrl(0, id).
            val isFirstSign = if (activityDetail?.currentSign == SignInRuleHelper.TYPE_EMPTY) 1 else 0

            checkInUrl = SignInRuleHelper.buildActivityUrl(isFirstSign, activityDetail?.id)
            if (action == ACTION_SHOW_DIALOG) {
                if (null != activityDetail && activityDetail!!.currentSign == SignInRuleHelper.TYPE_EMPTY) {//没有首次签到
                    // 签到
                    showClockInDialog(activityDetail, ruleBean)
                }
            } else {
                // Every action other than ACTION_SHOW_DIALOG opens the freshly built URL.
                NavigationUtils.openUrl(context, checkInUrl)
            }

        } else if (action == ACTION_SKIP_CHECK_IN_PAGE) {
            HToast.show("暂无打卡活动")
        }
    }

    override fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        super.onLoginChangedEvent(event)
        // Caches are cleared only when the event leaves no user id. The open dialog is dismissed,
        // but hasSignReminderArray keeps its phones.
        if (!UserManager2.getInstance().hasUserId()) {
            checkInUrl = null
            activityDetail = null
            ruleBean = null
            clockInDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                }
            }
        }
    }
}
