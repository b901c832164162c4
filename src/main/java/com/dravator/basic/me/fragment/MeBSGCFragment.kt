/*
 * Runs a profile screen: a header with the user's name and avatar, shortcut links, and a list of
 * three other functions. initData creates the presenter and fills the function list, initWidget
 * wires the header clicks, and onResume redraws the header. loadUserInfo first draws the header
 * from the stored user info. When the device is online it then asks the presenter for fresh
 * details, and at most once per 10 seconds when throttled. EventBus handlers trigger reloads
 * without the throttle, or request details directly for a given user id. A failed user-info
 * request falls back to a throttled reload.
 */
package com.dravator.basic.me.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.widget.RecyclerViewItemDivider
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.ECardUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.user.UserInfoLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.hz.ECardData
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter
import com.dravator.basic.me.databinding.FragmentMeBsgcBinding
import com.dravator.module_uar.util.NetworkUtil

import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/MeBSGCFragment")
class MeBSGCFragment : BaseViewBindingFragment<FragmentMeBsgcBinding>(), LoginWrapper.View {

    /**
     * Comes from setPresenter, or from initData if it is still null; requestUserDetail needs it to
     * be set before any request.
     */
    private var presenter: LoginWrapper.Presenter? = null
    /**
     * Time in milliseconds of the last refresh that got past the throttle; it starts at 0, so the
     * first throttled call always goes through.
     */
    private var repeatRefreshLimitTime: Long = 0
    private var itemBeans: MutableList<MeItemBean> = mutableListOf()

    /**
     * Each call adds the three entries again, so this must run only once per view; initData is the
     * only caller.
     */
    private fun initOtherFunctionList() {
        itemBeans.add(MeItemBean(R.drawable.ic_message_center, resources.getString(R.string.me_my_msg)))
        itemBeans.add(MeItemBean(R.drawable.ic_me_bsgc_security, resources.getString(R.string.security_center)))
        itemBeans.add(MeItemBean(R.drawable.ic_me_bsgc_feedback, resources.getString(R.string.m_string_feedback)))

        viewBinding.meRvOtherFunction.apply {

            val adapter = MeOtherFunctionAdapter(requireActivity(), itemBeans)
            addItemDecoration(RecyclerViewItemDivider(requireActivity(), R.drawable.shape_divider, 24))
            this.adapter = adapter
            adapter.setOnItemClickListener { position: Int, _: Any?, _: View? ->
                val itemTxt = (adapter.getDataList()[position] as MeItemBean).item_txt
                // Rapid repeat taps are dropped before any navigation starts.
                if (ClickUtils.isFastClick()) return@setOnItemClickListener
                when (itemTxt) {
                    resources.getString(R.string.security_center)//安全中心
                    -> {
                        // Opens the security-center URL from the app theme config in the web page
                        // route, and the page takes its title from the loaded HTML.
                        ARouter.getInstance().build("/main/url")
                                .withParcelable(
                                        "web_bean",
                                        WebBean(
                                                4,
                                                resources.getString(R.string.security_center),
                                                AppThemeInstance.getInstance().getSafeCenterUrl()
                                        )
                                )
                                .withBoolean("getHtmlTitle", true)
                                .navigation(activity)
                    }
                    resources.getString(R.string.m_string_feedback)//意见反馈
                    -> {
                        // Feedback goes through openRestrictedPath, while messages use plain
                        // navigateTo.
                        NavigationUtils.openRestrictedPath("/me/FeedBackActivity")
                    }
                    resources.getString(R.string.me_my_msg)//我的消息
                    -> {
                        NavigationUtils.navigateTo("/me/MyMsgActivity")
                    }
                }
            }
        }
    }

    private fun initView() {
        viewBinding.apply {
            meIvBack.setOnClickListener {
                requireActivity().finish()
            }

            // Pushes the header below the status bar by setting its top margin to the status bar
            // height.
            val layoutParams = meClHeader.layoutParams as RelativeLayout.LayoutParams
            layoutParams.setMargins(0, com.blankj.utilcode.util.BarUtils.getStatusBarHeight(), 0, 0)

            //点击跳转我的收藏界面
            meLlCollect.setOnClickListener {
                NavigationUtils.navigateTo("/me/MyCollectActivity")
            }

            //点击跳转评论界面
            meLlComment.setOnClickListener {
                // Comments need a logged-in user; the same collect screen opens in comment mode
                // through the "isComment" flag.
                if (NavigationUtils.checkLoginStatus()) {
                    val bundle = Bundle()
                    bundle.putBoolean("isComment", true)
                    NavigationUtils.navigateWithBundle("/me/MyCollectActivity", bundle)
                }
            }

            // The avatar, the edit icon and the name all do the same thing: open login when no
            // user id is stored, or the info editor when one is.
            meIvPerson.setOnClickListener {
                if (!UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.openLogin(activity)
                } else {
                    NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                }

            }

            meIvEdit.setOnClickListener {
                if (UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                } else {
                    NavigationUtils.openLogin(activity)
                }
            }

            meTvName.setOnClickListener {
                if (!UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.openLogin(activity)
                } else {
                    NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                }
            }

            this.meIvBack.setOnClickListener {
                requireActivity().finish()
            }
        }

    }

    private fun loadUserInfo() {
        loadUserInfo(true)
    }

    private fun requestUserDetail(id: String) {
        // Fails with a NullPointerException if called before the presenter exists.
        UserInfoParams().apply {
            userId = id
            presenter!!.getUserInfoDetail(this)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        ARouter.getInstance().inject(this)
        if (presenter == null)
            // Keeps a presenter that was already given through setPresenter.
            presenter = LoginPresenter(context, this)

        initOtherFunctionList()
    }

    override fun handleError(success: Boolean, logicName: String, errorCode: Int, errorMsg: String) {
        when (logicName) {
            // A failed user-info request reloads from the stored user info, subject to the
            // 10-second limit.
            UserInfoLogic::class.java.name?.toString()
            -> {
                // Example: a request sent at 0 s that fails at 2 s does nothing here, because 2 s
                // is under the limit, so a failure cannot start a retry loop.
                loadUserInfo(true)
            }
        }
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Throttled: coming back 4 s after the last refresh keeps the header as it is for a
        // logged-in user.
        loadUserInfo()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        // Only reloads e-card data; the header is redrawn on the next onResume or by another
        // event.
        ECardUtils.loadECardData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        // Profile edits skip the throttle, so the header updates right away.
        loadUserInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            loadUserInfo(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        if (!TextUtils.isEmpty(event.userId)) {
            // Asks for the given user's details directly, with no throttle, no network check and
            // no change to repeatRefreshLimitTime.
            requestUserDetail(event.userId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun refreshECardData(event: ECardData?) {

    }
    /**
     * @param limit 是否限制刷新间隔时间（10s)
     */
    private fun loadUserInfo(limit: Boolean) {
        val userInfo = UserManager2.getInstance().userInfo
        // A logged-out user always gets the login prompt and default avatar, because the throttle
        // applies only to the logged-in branch.
        if (userInfo == null || TextUtils.isEmpty(userInfo.id)) {
            viewBinding.meTvName.text = resources.getString(R.string.me_login_register)
            viewBinding.meIvPerson.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_user_default))
        } else {
            // 限制刷新间隔时间
            if (limit && System.currentTimeMillis() - repeatRefreshLimitTime < 10 * 1000) {
                return
            }
            // The timestamp is saved before the network check, so an offline refresh still starts
            // a new 10-second window.
            repeatRefreshLimitTime = System.currentTimeMillis()
            viewBinding.meTvName.text = userInfo.username
            if (TextUtils.isEmpty(userInfo.headimg)) {//如果为空，则加载默认头像
                // Any pending load into the avatar view is cleared first, so a late image does not
                // replace the default avatar.
                ImageLoader2.clear(activity, viewBinding.meIvPerson)
                viewBinding.meIvPerson.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_user_default))
            } else {
                ImageLoader2.loadImage(3, context, viewBinding.meIvPerson, userInfo.headimg, R.drawable.ic_user_default, R.drawable.ic_user_default)
            }
            //有网情况下再去刷新
            if (!NetworkUtil.isConnected(context)) {
                return
            }
            requestUserDetail(userInfo.id)
        }
    }
}
