/*
 * Builds the personal-center screen: a user header, a score row, a list of other functions and an
 * optional translator section, all drawn from what UserManager2 and AppThemeInstance hold.
 * loadUserInfo is the central path. It runs on every resume and on several EventBus events, draws
 * the saved user, and when refreshing online asks the LoginWrapper presenter for score, account
 * and user detail. The presenter answers through the handle* callbacks, which update views or save
 * data; handleUserInfo redraws with refresh off, so no second round of requests starts. The views
 * bound in bindView and the presenter created in initWidget are used by nearly every later method,
 * many of them through !!.
 */
package com.dravator.basic.me.fragment

import android.annotation.SuppressLint
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.ManifestMetaUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.RecyclerViewItemDivider
import com.dravator.basic.core.base.BaseFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.MyAccountParams
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.config.AppTheme
import com.dravator.basic.dao.model.response.config.FootListBean
import com.dravator.basic.dao.model.response.main.PersonalCenterConfig
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.LoginResult
import com.dravator.basic.dao.model.response.user.MyAccountResponse
import com.dravator.basic.dao.model.response.user.O2OIsAdminResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.ThirdLoginResult
import com.dravator.basic.dao.model.response.user.TranslatorStatusBean
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.MeItemAdapter
import com.dravator.basic.me.adapter.MeOtherFunctionAdapter
import com.dravator.module_uar.util.NetworkUtil

import dialog.ShareDialog

import app.helper.AppFeatureSwitch
import app.helper.ChannelUtil
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig

import tracker.FragmentPageTracker

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import org.greenrobot.eventbus.ThreadMode

import popup.MediaSwitchPopup

/**
 * Registered under this path so it can be opened by route; the FROM_ACTIVITY argument reaches
 * fromActivity through the inject call in initWidget.
 */
@Route(path = "/me/meStyle2Fragment")
public class MeStyle2Fragment : BaseFragment(), LoginWrapper.View {

    /**
     * Shows the back button in initData when true; it keeps its default of false when the argument
     * is missing.
     */
    @JvmField
    @Autowired(name = "FROM_ACTIVITY")
    public var fromActivity: Boolean = false

    //上一次刷新用户信息的时间，用于拦截短时间内的重复请求
    private var repeatRefreshLimitTime: Long = 0
    /**
     * Created in initWidget, or again in loadIntegralAndCoin if it is null; it can be replaced
     * through setPresenter, and it is destroyed and set to null in onDestroy.
     */
    private var presenter: LoginWrapper.Presenter? = null

    /**
     * View references stay null until bindView runs; writes to them go through ?. so they are
     * skipped while a view is missing.
     */
    private var ivUserLogo: ImageView? = null
    private var tvUsername: TextView? = null
    private var iv_desc: TextView? = null
    private var ivPersonal: ImageView? = null
    private var llCollect: TextView? = null
    private var llComment: TextView? = null
    private var llSubscribe: TextView? = null
    private var llScore: LinearLayout? = null
    private var ivBack: ImageView? = null
    private var tvUseIntegral: TextView? = null
    private var ivChangeMedia: ImageView? = null
    private var tvIntegralPrompt: TextView? = null
    private var tvScoreDetail: TextView? = null
    private var tv_score: TextView? = null
    private var ivUserLogoWarning: ImageView? = null

    /**
     * The translator views here are read through !! in hideTranslator, showTranslator and
     * handleTranslatorStatus, so those methods need bindView to have run first.
     */
    private var recyclerOtherFunction: RecyclerView? = null
    private var recyclerTranslator: RecyclerView? = null
    private var clTranslatorCenter: ConstraintLayout? = null
    private var ivTranslator: ImageView? = null
    /**
     * When true, loadIntegralAndCoin and handleO2oToken also ask the presenter whether the user is
     * an O2O admin.
     */
    private var showUploadMaterial = false
    /**
     * Set from an admin response in handleIsO2OAdmin; reset to 0 when a LoginSuccessEvent arrives
     * with an empty user id.
     */
    private var uploadMaterialCommunityId: Long = 0
    /**
     * Rebuilt on every logged-in pass through loadUserInfo and set to null for guests; while it is
     * null, the change-media click does nothing.
     */
    private var mPopWindow: MediaSwitchPopup? = null
    private var mRlReadHistory: View? = null

    /**
     * Looks up each view in the inflated root and sends every click to onViewClicked, which
     * branches on the view id; the settings entry is wired here without being stored in a field.
     */
    private fun bindView(view: View) {
        ivUserLogo = view.findViewById(R.id.iv_user_logo)
        tvUsername = view.findViewById(R.id.tv_username)
        iv_desc = view.findViewById(R.id.iv_desc)
        ivPersonal = view.findViewById(R.id.iv_modify_info)
        llCollect = view.findViewById(R.id.barrier_ll_collect)
        llComment = view.findViewById(R.id.ll_comment)
        llSubscribe = view.findViewById(R.id.ll_subscribe)
        ivBack = view.findViewById(R.id.iv_back)
        tvUseIntegral = view.findViewById(R.id.tv_use_integral)
        llScore = view.findViewById(R.id.barrier_ll_score)
        ivChangeMedia = view.findViewById(R.id.iv_change_media_id)
        tvIntegralPrompt = view.findViewById(R.id.tv_me_integral_prompt)
        tvScoreDetail = view.findViewById(R.id.tv_score_detail)
        tv_score = view.findViewById(R.id.tv_score)
        ivUserLogoWarning = view.findViewById(R.id.iv_user_logo_warning)
        recyclerOtherFunction = view.findViewById(R.id.me_recycle_other_function)
        recyclerTranslator = view.findViewById(R.id.recycler_translator)
        ivTranslator = view.findViewById(R.id.iv_translator)
        clTranslatorCenter = view.findViewById(R.id.cl_translator_center)
        mRlReadHistory = view.findViewById(R.id.rl_read_history)
        ivUserLogo?.setOnClickListener { onViewClicked(it) }
        llCollect?.setOnClickListener { onViewClicked(it) }
        llComment?.setOnClickListener { onViewClicked(it) }
        llSubscribe?.setOnClickListener { onViewClicked(it) }
        ivPersonal?.setOnClickListener { onViewClicked(it) }
        ivBack?.setOnClickListener { onViewClicked(it) }
        ivChangeMedia?.setOnClickListener { onViewClicked(it) }
        tvScoreDetail?.setOnClickListener { onViewClicked(it) }
        mRlReadHistory?.setOnClickListener { onViewClicked(it) }
        tvUsername?.setOnClickListener { onViewClicked(it) }
        view.findViewById<View>(R.id.system_settings)?.setOnClickListener { onViewClicked(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_me2
    }

    /**
     * Returning false leaves the back press to the host.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * The private initData overload sets the back button and, when needed, loads site info.
     */
    override fun initData(args: Bundle?) {
        super.initData(args)
        initData()
    }

    /**
     * Order matters: views are bound before anything touches them, arguments are injected, a
     * presenter is created only if setPresenter has not supplied one, and then initView fills the
     * function list, which needs recyclerOtherFunction.
     */
    override fun initWidget(bundle: Bundle?) {
        super.initWidget(bundle)
        bindView(rootView)
        ARouter.getInstance().inject(this)
        if (null == presenter) {
            presenter = LoginPresenter(context, this)
        }
        initView()
    }

    override fun onResumeLoaded() {
        super.onResumeLoaded()
        FragmentPageTracker.getInstance().trackPage()
    }

    /**
     * Runs on each resume with refresh on, so the 10-second throttle in loadUserInfo limits how
     * often the requests are sent.
     */
    override fun onResume() {
        super.onResume()
        loadUserInfo()
    }

    /**
     * Releasing the presenter and dropping the reference means a later initWidget or
     * loadIntegralAndCoin builds a fresh one.
     */
    override fun onDestroy() {
        super.onDestroy()

        if (presenter != null) {
            presenter!!.destroy()
            presenter = null
        }
    }

    /**
     * Has two branches. A user with a non-empty id gets throttled refreshes plus network requests;
     * with refresh false, the saved user is shown at once and nothing is requested. A guest always
     * gets the login placeholders.
     */
    private fun loadUserInfo(refresh: Boolean = true) {
        // Reads the locally saved user; a null user or one with an empty id takes the guest
        // branch.
        val userInfoBean = UserManager2.getInstance().userInfo
        if (userInfoBean != null && !TextUtils.isEmpty(userInfoBean.id)) {
            //loadUserInfo会被多次触发，这里限定10秒内重复执行则直接拦截掉
            if (refresh && System.currentTimeMillis() - repeatRefreshLimitTime < 10000) {
                // Example: a refresh 5000 ms after the last one gives 5000 < 10000 and stops here;
                // a call with refresh false never stops here.
                return
            }
            // The stamp is written even when refresh is false, so handleUserInfo's redraw also
            // restarts the 10-second window.
            repeatRefreshLimitTime = System.currentTimeMillis()
            UserManager2.getInstance().saveAccountId(userInfoBean.mediaId)
            // The modify-info icon opens the user's media page, so it is shown only when a media
            // id exists.
            if (TextUtils.isEmpty(userInfoBean.mediaId)) {
                ivPersonal?.visibility = View.GONE
            } else {
                ivPersonal?.visibility = View.VISIBLE
            }
            iv_desc?.text = userInfoBean.phone
            tvUsername?.text = userInfoBean.username
            // A username status of 3 puts a warning icon to the right of the name; otherwise that
            // slot is cleared.
            tvUsername?.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (userInfoBean.usernameStatus == 3) {
                    // In gray mode, when the footer has a personal tab, the icon is drawn through
                    // drawable(res, 0), which removes all saturation; otherwise the plain drawable
                    // is used.
                    if (AppThemeInstance.getInstance().isGrayModeOn && isFootNav) {
                        drawable(R.drawable.vc_warning, 0)
                    } else {
                        ContextCompat.getDrawable(activity!!, R.drawable.vc_warning)
                    }
                } else null,
                null
            )
            // A head image status of 3 shows the avatar warning badge.
            ivUserLogoWarning?.visibility = if (userInfoBean.headimgStatus == 3) View.VISIBLE else View.GONE
            // With no head image, the default avatar is set directly; otherwise the image loader
            // gets both a placeholder and a fallback drawable.
            if (TextUtils.isEmpty(userInfoBean.headimg)) {
                ImageLoader2.clear(activity, ivUserLogo)
                ivUserLogo?.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.ic_user_default
                    )
                )
            } else {
                ImageLoader2.loadImage(
                    3, context, ivUserLogo, userInfoBean.headimg,
                    R.drawable.ic_circle_replace, R.drawable.ic_user_default
                )
            }

            // The popup callback dismisses itself and acts only when the picked media id differs
            // from the current one. It then stores the pick as currentChangeMediaId, saves it as
            // the account id and posts a LoginSuccessEvent built without a user id, so any
            // listener can reload.
            mPopWindow = MediaSwitchPopup(activity) { mediaIdListBean ->
                mPopWindow!!.dismiss()
                if (!TextUtils.equals(
                        mediaIdListBean.mediaId,
                        UserManager2.getInstance().userInfo.mediaId
                    )
                ) {
                    val userInfoBean1 = UserManager2.getInstance().userInfo
                    userInfoBean1.currentChangeMediaId = mediaIdListBean.mediaId
                    UserManager2.getInstance().saveUserInfo(userInfoBean1)
                    UserManager2.getInstance().saveAccountId(mediaIdListBean.mediaId)
                    EventBus.getDefault().post(LoginSuccessEvent())
                }
            }
            // When offline, or when only showing the saved user, this returns before the score,
            // detail, list and translator refreshes below.
            if (!refresh || !NetworkUtil.isConnected(context)) {
                return
            }
            // Site option 5 hides the score row entirely and skips the score, O2O and account
            // requests.
            if (SiteConfig.isSiteOption5()) {
                llScore?.visibility = View.GONE
            } else {
                loadIntegralAndCoin()
            }
            // The detail request is answered in handleUserInfo, which saves the user and calls
            // back here with refresh false; that call returns before this line, so the two do not
            // loop.
            requestUserDetail(userInfoBean.id)
        } else {
            // The guest branch clears the popup so the change-media click returns early, and it
            // resets every user-specific view to its login prompt.
            mPopWindow = null
            ivPersonal?.visibility = View.GONE
            val drawable = resources.getDrawable(R.mipmap.ic_ck_arrow_right)
            // The bounds are set by hand because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, uses whatever bounds the drawable already has; here the arrow is 7 by 10
            // dp.
            drawable.setBounds(0, 0, DensityUtils2.dp2px(7f), DensityUtils2.dp2px(10f))
            tvUsername?.setCompoundDrawables(null, null, drawable, null)
            tvUsername?.text = resources.getString(R.string.me_login_account)
            iv_desc?.text = resources.getString(R.string.me_login_more_experience)
            ivUserLogo?.setImageDrawable(ContextCompat.getDrawable(activity!!, R.drawable.ic_user_default))
            tvIntegralPrompt?.text = getText(R.string.me_login_before_show)
            tv_score?.text = ""
            // INVISIBLE rather than GONE keeps the unit's space in the layout.
            tv_score?.visibility = View.INVISIBLE
            ivUserLogoWarning?.visibility = View.GONE
            tvUseIntegral?.visibility = View.GONE
            ivTranslator?.visibility = View.GONE
            if (SiteConfig.isSiteOption5()) {
                llScore?.visibility = View.GONE
            }
        }
        // Reached by guests and by a logged-in refresh while online; the two early returns above
        // skip the rebuild of the function list and the translator section.
        initView()
        initTranslator()
    }

    /**
     * True when any footer tab's toolType names the personal tab; Enum.valueOf throws
     * IllegalArgumentException for a name outside the enum.
     */
    private val isFootNav: Boolean
        private get() = AppThemeInstance.getInstance().appTheme.footList
            .stream()
            .anyMatch { bean: FootListBean ->
                AppTheme.ToolType.valueOf(bean.toolType) == AppTheme.ToolType.personal
            }

    /**
     * Falls back to a default PersonalCenterConfig when none is cached, so the function list is
     * always built; it is called from initWidget and again from loadUserInfo.
     */
    fun initView() {
        var config = AppThemeInstance.getInstance().personalCenterConfig
        if (config == null) {
            config = PersonalCenterConfig()
        }
        initOtherFunctionList(config)
    }

    /**
     * 页面导航
     */
    @SuppressLint("InvalidRUsage")
    private fun onViewClicked(view: View) {
        val id = view.id
        // The modify-info button opens the media page without the fast-click check that guards
        // every other view.
        if (id == R.id.iv_modify_info) {
            NavigationUtils.openMediaWithSite(UserManager2.getInstance().mediaId2, "1")
        } else {
            // Repeated taps that ClickUtils reports as fast are dropped for all the remaining ids.
            if (ClickUtils.isFastClick()) {
                return
            }
            // Tapping the name acts only for guests, sending them to login.
            if (id == R.id.tv_username) {
                if (!UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.openLogin(activity)
                }
            } else if (id == R.id.iv_user_logo) {
                if (UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                } else {
                    NavigationUtils.openLogin(activity)
                }
            } else if (id == R.id.barrier_ll_collect) {
                NavigationUtils.navigateTo("/me/MyCollectActivity")
            } else if (id == R.id.ll_comment) {
                // The comment list reuses the collect screen with an isComment flag, and only
                // after checkLoginStatus passes.
                if (NavigationUtils.checkLoginStatus()) {
                    val bundle = Bundle()
                    bundle.putBoolean("isComment", true)
                    NavigationUtils.navigateWithBundle("/me/MyCollectActivity", bundle)
                }
            } else if (id == R.id.ll_subscribe) {
                // Site option 52 picks a different message screen.
                NavigationUtils.navigateTo(if (SiteConfig.isSiteOption52()) "/me/MyCKXXMsgActivity" else "/me/MyMsgActivity")
            } else if (id == R.id.system_settings) {
                NavigationUtils.navigateTo("/me/activity/SettingActivity")
            } else if (id == R.id.iv_back) {
                // The back button is visible only when fromActivity is true, and it closes the
                // hosting activity.
                activity!!.finish()
            } else if (id == R.id.iv_change_media_id) {
                if (mPopWindow == null) {
                    return
                }
                // The dropdown opens only while the change-media icon is visible.
                if (ivChangeMedia!!.visibility == View.VISIBLE) {
                    mPopWindow!!.showAsDropDown(ivChangeMedia)
                }
            } else if (R.id.tv_score_detail == id) {
                NavigationUtils.openIntegralEntry(context)
            } else if (R.id.rl_read_history == id) {
                NavigationUtils.navigateTo("/me/HistoryActivity")
            }
        }
    }

    /**
     * Builds items from two parallel resource arrays matched by index i. The promotion item is
     * dropped when toExpand is 0, and the invite-code item when invitationCode is 0. Example: with
     * five texts and toExpand at 0, four items remain, each still taking its icon from its own
     * original index.
     */
    private fun initOtherFunctionList(config: PersonalCenterConfig) {
        val imageArray = resources.obtainTypedArray(R.array.me_other_function_array_icon_item2)
        val textArray = resources.getStringArray(R.array.me_other_function_array_text_item2)
        val data: MutableList<MeItemBean> = ArrayList()
        for (i in textArray.indices) {
            if (textArray[i].equals(getString(R.string.me_promotion))
                && config.toExpand == 0
            ) {
                continue
            }
            if (textArray[i].equals(getString(R.string.me_my_invite_code))
                && config.invitationCode == 0
            ) {
                continue
            }
            val bean = MeItemBean()
            bean.item_txt = textArray[i]
            // If the icon array has no resource at index i, the item gets 0.
            bean.item_pic = imageArray.getResourceId(i, 0)
            data.add(bean)
        }
        // The TypedArray is recycled once every icon id has been read out.
        imageArray.recycle()
        val otherFunctionAdapter = MeOtherFunctionAdapter(activity, data)
        // This method runs on every initView, so the divider is added only while none exists;
        // otherwise a divider would stack up with each refresh.
        if (recyclerOtherFunction!!.itemDecorationCount == 0) recyclerOtherFunction!!.addItemDecoration(
            RecyclerViewItemDivider(
                activity,
                R.drawable.shape_divider,
                24
            )
        )
        // A new adapter replaces the old one on each rebuild, and the click listener below is
        // attached to that new adapter.
        recyclerOtherFunction!!.adapter = otherFunctionAdapter
        /**
         * 点击跳转
         */
        otherFunctionAdapter.setOnItemClickListener { position: Int, item: Any?, view: View? ->
            val name = (otherFunctionAdapter.data[position] as MeItemBean).item_txt
            // Fast repeated taps are ignored before the item text is matched.
            if (ClickUtils.isFastClick()) {
                return@setOnItemClickListener
            }
            // Dispatch compares the shown text with string resources, so an item's text must equal
            // one of these strings exactly; any other item does nothing.
            if (name == resources.getString(R.string.ck_person_info)) {
                if (UserManager2.getInstance().hasUserId()) {
                    NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                } else {
                    NavigationUtils.openLogin(activity)
                }
            } else if (name == resources.getString(R.string.ck_text_size)) {
                NavigationUtils.navigateTo("/me/FontSizeSettingActivity")
            } else if (name == resources.getString(R.string.ck_more_setting)) {
                NavigationUtils.navigateTo("/me/activity/SettingActivity")
            } else if (name == resources.getString(R.string.security_center)) {
                // The security center opens the web route with a WebBean carrying the configured
                // URL and asks the page to take its title from the HTML.
                ARouter.getInstance().build("/main/url")
                    .withParcelable(
                        "web_bean", WebBean(
                            4,
                            resources.getString(R.string.security_center),
                            AppThemeInstance.getInstance().safeCenterUrl
                        )
                    )
                    .withBoolean("getHtmlTitle", true)
                    .navigation(activity)
            } else if (name == resources.getString(R.string.m_string_feedback_and_complaint)) {
                // Site option 42 opens the feedback list instead of the single feedback form.
                if (SiteConfig.isSiteOption42()) {
                    NavigationUtils.openRestrictedPath("/me/FeedBackListActivity")
                } else {
                    NavigationUtils.openRestrictedPath("/me/FeedBackActivity")
                }
            }
        }
    }

    /**
     * Loads the resource, applies a saturation filter of a, and sets bounds to the minimum size so
     * it can be used as a compound drawable.
     */
    private fun drawable(res: Int, a: Int): Drawable? {
        val drawable = ContextCompat.getDrawable(activity!!, res)!!
        drawable.colorFilter = colorFilter(a)
        drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        return drawable
    }

    /**
     * ColorMatrix.setSaturation treats 0 as fully gray and 1 as unchanged; callers here pass 0.
     */
    private fun colorFilter(a: Int): ColorMatrixColorFilter? {
        val colorMatrix: ColorMatrix = ColorMatrix()
        colorMatrix.setSaturation(a.toFloat())
        return ColorMatrixColorFilter(colorMatrix)
    }

    /**
     * Site info is loaded only while the privacy URL is empty; handleSiteInfoResult stores the
     * URL, so later passes skip the load.
     */
    private fun initData() {
        if (fromActivity) {
            ivBack?.visibility = View.VISIBLE
        } else {
            ivBack?.visibility = View.GONE
        }
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().privacyStatementUrl)) {
            SiteConfig.loadSiteInfo(context) { result -> handleSiteInfoResult(result) }
        }
    }

    /**
     * The translator section is considered only for site option 52 outside the store-market check;
     * for the listed channel it returns without changing visibility.
     */
    private fun initTranslator() {
        if (SiteConfig.isSiteOption52() && !AppThemeInstance
                .getInstance().checkStoreMarket(activity)
        ) {
            //该渠道不展示译员服务
            if (TextUtils.equals("hanwang", ManifestMetaUtils.getMetaData("UMENG_CHANNEL"))) {
                return
            }
            // Guests always get the section hidden.
            if (!UserManager2.getInstance().hasUserId()) {
                hideTranslator()
            } else {
                // Fetches the channel list on an IO thread, delivers it on the main thread and
                // binds the subscription to this fragment's lifecycle.
                ChannelUtil.requestChannelList("yyzx")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(RxLifecycleUtils.bindViewOrFragment(null, this))
                    .subscribe(object : Observer<ChannelListResult> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(bean: ChannelListResult) {
                            // isshow must be 1. With isFixed 1, the list is shown at once and its
                            // status is queried later. Otherwise only logged-in users get
                            // requestShowTranslator, which is answered in handleShowTranslator.
                            if (bean != null && bean.isshow == 1) {
                                if (bean.isFixed == 1) {
                                    showTranslator(bean.list, null)
                                } else if (UserManager2.getInstance().isLoggedIn) {
                                    presenter!!.requestShowTranslator(bean.list)
                                } else {
                                    hideTranslator()
                                }
                            } else {
                                hideTranslator()
                            }
                        }

                        override fun onError(e: Throwable) {
                            // Any request error hides the section.
                            e.printStackTrace()
                            hideTranslator()
                        }

                        override fun onComplete() {}
                    })
            }
        }
    }

    /**
     * Hides both the section and the translator icon.
     */
    private fun hideTranslator() {
        clTranslatorCenter!!.visibility = View.GONE
        ivTranslator!!.visibility = View.GONE
    }

    /**
     * An empty or null list hides the section. Otherwise the section is shown, its status is
     * either drawn from bean or requested, and one item is built per channel.
     */
    private fun showTranslator(list: List<ChannelBean>?, bean: TranslatorStatusBean?) {
        if (null == list || list.isEmpty()) {
            hideTranslator()
        } else {
            clTranslatorCenter!!.visibility = View.VISIBLE

            //bean为空，表示需要查询状态
            if (bean != null) {
                // isClick is false, so handleTranslatorStatus only updates the icon and opens no
                // dialog.
                handleTranslatorStatus(bean, false, false, "", "")
            } else {
                if (UserManager2.getInstance().isLoggedIn) {
                    // The status is requested only for logged-in users; it is answered in
                    // handleTranslatorStatus with isClick false.
                    presenter!!.requestTranslatorStatus(false, false, "", "")
                }
            }
            val data: MutableList<MeItemBean?> = ArrayList<MeItemBean?>()
            var sgyUrl = ""
            var wdrwUrl = ""
            // While building the items, the links for the yyrz and wdrw aliases are captured; if
            // an alias repeats, its last link wins.
            for (channelBean in list) {
                if (TextUtils.equals("yyrz", channelBean.getAlias())) {
                    sgyUrl = channelBean.getLinkUrl()
                } else if (TextUtils.equals("wdrw", channelBean.getAlias())) {
                    wdrwUrl = channelBean.getLinkUrl()
                }
                val meItemBean: MeItemBean = MeItemBean()
                meItemBean.setItem_txt(channelBean.getName())
                meItemBean.setChannelBean(channelBean)
                data.add(meItemBean)
            }
            val adapter = MeItemAdapter(data, SizeUtils.dp2px(33f))
            recyclerTranslator!!.adapter = adapter
            // Copied to vals so the click lambda holds the final links.
            val finalSgyUrl = sgyUrl
            val finalWdrwUrl = wdrwUrl
            adapter.setOnItemClickListener { a: BaseQuickAdapter<*, *>, v: View?, p: Int ->
                showTranslatorAdapterClick(
                    adapter,
                    finalSgyUrl,
                    finalWdrwUrl,
                    a,
                    v,
                    p
                )
            }
        }
    }

    /**
     * Drops fast taps and items with no channel bean or no alias. yyrz and wdrw need
     * checkLoginAndPhone, then request the status with isClick true; wdrw also sets isWdyw. The
     * three link aliases open their URL, or show a toast when the link is empty or "#". Any other
     * alias does nothing.
     */
    private fun showTranslatorAdapterClick(
        adapter: MeItemAdapter,
        sgyUrl: String,
        wdrwUrl: String,
        a: BaseQuickAdapter<*, *>,
        v: View?,
        p: Int
    ) {
        if (ClickUtils.isFastClick()) {
            return
        }
        val bean = adapter.getItem(p)!!.getChannelBean() ?: return
        val alias = bean!!.alias
        if (TextUtils.isEmpty(alias)) {
            return
        }
        val linkUrl = bean!!.linkUrl
        when (alias) {
            "yyrz" -> if (checkLoginAndPhone()) {
                presenter!!.requestTranslatorStatus(true, false, sgyUrl, wdrwUrl)
            }
            "wdrw" -> if (checkLoginAndPhone()) {
                presenter!!.requestTranslatorStatus(true, true, sgyUrl, wdrwUrl)
            }
            "ptgg", "rzqy", "cjwt" -> if (TextUtils.isEmpty(linkUrl) || TextUtils.equals("#", linkUrl)) {
                ToastUtils2.show("暂无链接")
            } else {
                NavigationUtils.openUrl(context, linkUrl)
            }
        }
    }

    /**
     * 登录校验(译员)
     */
    private fun checkLoginAndPhone(): Boolean {
        // Returns true only when a user id exists and the user counts as logged in. A missing id
        // shows a dialog leading to login, and a missing login state shows one leading to phone
        // binding; both return false.
        if (!UserManager2.getInstance().hasUserId()) {
            ShareDialog.DialogBuilder(requireActivity())
                .setCancelable(true)
                .setPadding(
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f)
                )
                .setConfirmText(R.string.confirm)
                .setConfirmColor(R.color.color_theme_blue)
                .setConfirmTextSize(16)
                .setMessage("暂未获取到您的登录信息，快去登录吧")
                .setMessageColor(R.color.color_22)
                .setMessageTextSize(16)
                .setActionCallback(object : ShareDialog.ActionCallback {
                    override fun onInput(input: String?) {}
                    override fun onConfirm() {
                        NavigationUtils.openLogin(context)
                    }

                    override fun onCancel() {}
                })
                .create()
                .show()
            return false
        } else if (!UserManager2.getInstance().isLoggedIn) {
            ShareDialog.DialogBuilder(requireActivity())
                .setCancelable(true)
                .setPadding(
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f),
                    SizeUtils.dp2px(25f)
                )
                .setConfirmText(R.string.confirm)
                .setConfirmColor(R.color.color_theme_blue)
                .setConfirmTextSize(16)
                .setMessage("还未获取到译员信息，快去绑定手机号吧")
                .setMessageColor(R.color.color_22)
                .setMessageTextSize(16)
                .setActionCallback(object : ShareDialog.ActionCallback {
                    override fun onInput(input: String?) {}
                    override fun onConfirm() {
                        NavigationUtils.navigateToBindPhone()
                    }

                    override fun onCancel() {}
                })
                .create()
                .show()
            return false
        }
        return true
    }

    /**
     * 加载积分、O2O信息及账户信息
     */
    private fun loadIntegralAndCoin() {
        // Guests trigger no requests here.
        if (UserManager2.getInstance().hasUserId()) {
            // The presenter can be null after onDestroy, so it is recreated before use.
            if (null == presenter) {
                presenter = LoginPresenter(context, this)
            }
            val params = PersonalIntegralParams()
            presenter!!.getPersonalIntegral(params)
            val isSM = AppThemeInstance.getInstance().checkStoreMarket(activity)
            // && binds tighter than ||, so this reads (balance switch on and not store market) or
            // showUploadMaterial. Example: with the switch off and showUploadMaterial true, it
            // still enters.
            if (AppFeatureSwitch.isShowO2oBalance() && !isSM || showUploadMaterial) {
                val userInfo = UserManager2.getInstance().getUserInfo()
                // A cached utoken is used directly. Without one, getO2oToken is requested, and
                // handleO2oToken saves the token and issues the same follow-up requests.
                if (!TextUtils.isEmpty(userInfo.utoken)) {
                    val tokenResponse = O2oTokenResponse()
                    tokenResponse.lesseeCode = userInfo.lesseeCode
                    tokenResponse.utoken = userInfo.utoken
                    // With a cached token, the admin check takes precedence, and the balance
                    // request is skipped in that case.
                    if (showUploadMaterial) {
                        presenter!!.isO2oAdmin(tokenResponse)
                    } else if (AppFeatureSwitch.isShowO2oBalance() && !isSM) {
                        presenter!!.getO2oUserInfo(tokenResponse)
                    }
                } else {
                    presenter!!.getO2oToken(O2OBaseParams())
                }

                // The score row is shown unless the O2O balance applies.
                if (!AppFeatureSwitch.isShowO2oBalance() || isSM) {
                    llScore?.visibility = View.VISIBLE
                }
            } else {
                llScore?.visibility = View.VISIBLE
            }
            // The account query is sent on every logged-in pass, whatever the O2O branch did.
            val params1 = MyAccountParams()
            params1.clientType = 2
            presenter!!.queryMyAccount(params1)
        }
    }

    /**
     * The answer arrives in handleUserInfo.
     */
    private fun requestUserDetail(userId: String) {
        val params = UserInfoParams()
        params.userId = userId
        presenter!!.getUserInfoDetail(params)
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter) {
        this.presenter = presenter
    }

    override fun handleLoginResult(result: LoginResult?) {}

    override fun handleSendCodeResult(response: CommonResponse?) {

    }

    override fun handleFindByVerifyPhone(result: Boolean?) {

    }

    /**
     * A successful third-party login fetches the full user detail.
     */
    override fun handleThirdLoginResult(result: ThirdLoginResult?) {
        if (result!!._success) {
            requestUserDetail(result.user.id)
        }
    }

    /**
     * The user info is saved before redrawing; the redraw requests nothing again.
     */
    override fun handleUserInfo(userInfo: UserInfoBean?) {
        UserManager2.getInstance().saveUserInfo(userInfo)
        loadUserInfo(false)
        // This event carries a non-empty id, so onLoginChangedEvent here leaves
        // uploadMaterialCommunityId untouched.
        EventBus.getDefault().post(LoginSuccessEvent(userInfo!!.id))
    }

    /**
     * Saves the token and lessee code on the stored user, then requests the O2O user info and the
     * admin status under the same conditions as loadIntegralAndCoin; a null response does nothing.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        if (response != null) {
            val userInfo = UserManager2.getInstance().getUserInfo()
            userInfo.utoken = response.utoken
            userInfo.lesseeCode = response.lesseeCode
            UserManager2.getInstance().saveUserInfo(userInfo)
            val isSM = AppThemeInstance.getInstance().checkStoreMarket(activity)
            if (AppFeatureSwitch.isShowO2oBalance() && !isSM) {
                presenter!!.getO2oUserInfo(response)
            }
            if (showUploadMaterial) {
                presenter!!.isO2oAdmin(response)
            }
        }
    }

    override fun handleIsO2OAdmin(response: O2OIsAdminResponse?) {
        if (response != null && response.data != null) {
            val data = response.data
            // An admin's community id is kept and showUploadMaterial is turned off, so later loads
            // skip the admin check.
            if (data.isAdmin) {
                uploadMaterialCommunityId = data.communityId
                showUploadMaterial = false
                val bean = MeItemBean()
                bean.item_txt = getString(R.string.upload_material)
                bean.setItem_pic(R.drawable.ic_me_activity_material)
            }
        }
    }

    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        //余额
        if (response != null) {
            val bean = response.obj
            if (bean != null) {
                val number =
                    BigDecimal(bean.cardAccountBalance.toString()).stripTrailingZeros()
                val balance = number.toPlainString()
            }
        }
    }

    /**
     * The unit is always shown. A null response shows 0 rather than leaving a stale value; for
     * example, availableIntegral 120 shows "120" beside the unit.
     */
    override fun handlePersonalIntegral(response: PersonalIntegralResponse?) {
        //积分
        tv_score?.text = "分"
        tv_score?.visibility = View.VISIBLE
        if (response != null) {
            tvIntegralPrompt?.text = getString(R.string.me_score2)
            tvUseIntegral?.text = "" + response.availableIntegral
            tvUseIntegral?.visibility = View.VISIBLE
        } else {
            tvIntegralPrompt?.text = getString(R.string.me_score2)
            tvUseIntegral?.visibility = View.VISIBLE
            tvUseIntegral?.text = "0"
        }
    }

    /**
     * Same display as handlePersonalIntegral, but reads availableScore from the wrapped data; a
     * null response or null data shows 0.
     */
    override fun handlePersonalIntegralHZ(response: BaseResponse3<AddIntegralHZResponse>?) {
        //积分
        tv_score?.text = "分"
        tv_score?.visibility = View.VISIBLE
        if (response != null && response.data != null) {
            tvIntegralPrompt?.text = getString(R.string.me_score2)
            tvUseIntegral?.text = "" + response.data!!.availableScore
            tvUseIntegral?.visibility = View.VISIBLE
        } else {
            tvIntegralPrompt?.text = getString(R.string.me_score2)
            tvUseIntegral?.visibility = View.VISIBLE
            tvUseIntegral?.text = "0"
        }
    }

    override fun handleQueryMyAccount(response: MyAccountResponse?) {

    }

    override fun handleError(
        accidentErrorInterface: Boolean,
        logicClassName: String,
        errorCode: Int,
        message: String
    ) {
        // Only failures from the integral logic change the UI, matched by its class name, and they
        // show 0; other errors are ignored here.
        if (logicClassName.equals(
                PersonalIntegralLogic::class.java.name
            )
        ) {
            //积分
            tvUseIntegral?.visibility = View.VISIBLE
            tvUseIntegral?.text = "0"
        }
    }

    override fun handleSiteInfoResult(result: RequestSiteInfoResult) {
        // Once privacyStatementUrl is non-empty, initData stops requesting site info.
        AppThemeInstance.getInstance().privacyStatementUrl = result.privacyStatementUrl
        AppThemeInstance.getInstance().agreementUrl = result.agreementUrl
        AppThemeInstance.getInstance().setIsOpenPaiPai(result.isOpenPaiPai)
    }


    /**
     * The section is shown only for status type 1; a null status or any other type hides it.
     */
    override fun handleShowTranslator(bean: TranslatorStatusBean?, data: List<ChannelBean>?) {
        if (null == bean) {
            hideTranslator()
        } else {
            if (bean.type == 1) {
                showTranslator(data, bean)
            } else {
                hideTranslator()
            }
        }
    }

    /**
     * The icon is visible only for type 1. On a click, type 0 shows a dialog whose confirm opens
     * sgyUrl, and type 3 shows an informational dialog. Any other type opens wdrwUrl when isWdyw
     * and type is 1, and sgyUrl otherwise; for example, a wdrw tap with type 2 opens sgyUrl.
     */
    override fun handleTranslatorStatus(
        bean: TranslatorStatusBean?,
        isClick: Boolean,
        isWdyw: Boolean,
        sgyUrl: String,
        wdrwUrl: String
    ) {
        if (null == bean) {
            ivTranslator!!.visibility = View.GONE
        } else {
            ivTranslator!!.visibility = if (bean.type == 1) View.VISIBLE else View.GONE
            if (isClick) {
                if (bean.type == 0 || bean.type == 3) {
                    val desc =
                        if (bean.type == 0) "您还未成为译员，快去认证吧" else "您的译员信息还在审核中，请耐心等待"
                    ShareDialog.DialogBuilder(requireActivity())
                        .setCancelable(true)
                        .setPadding(
                            SizeUtils.dp2px(25f),
                            SizeUtils.dp2px(25f),
                            SizeUtils.dp2px(25f),
                            SizeUtils.dp2px(25f)
                        )
                        .setConfirmText(if (bean.type == 0) R.string.translator_go_to_auth else R.string.confirm)
                        .setConfirmColor(R.color.color_theme_blue)
                        .setConfirmTextSize(16)
                        .setMessage(desc)
                        .setMessageColor(R.color.color_22)
                        .setMessageTextSize(16)
                        .setActionCallback(object : ShareDialog.ActionCallback {
                            override fun onInput(input: String?) {}
                            override fun onConfirm() {
                                if (bean.type == 0) {
                                    NavigationUtils.openUrl(context, sgyUrl)
                                }
                            }

                            override fun onCancel() {}
                        })
                        .create()
                        .show()
                } else {
                    if (isWdyw && bean.type == 1) {
                        NavigationUtils.openUrl(context, wdrwUrl)
                    } else {
                        NavigationUtils.openUrl(context, sgyUrl)
                    }
                }
            }
        }
    }

    //收到刷新事件时重新请求用户详情
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent?) {
        // Events without a user id are ignored.
        if (!TextUtils.isEmpty(event!!.userId)) {
            requestUserDetail(event!!.userId)
        }
    }

    //个人信息修改成功时，更新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        // Passes through the same 10-second throttle as onResume.
        loadUserInfo()
    }

    //媒资变化时刷新UI
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent?) {
        // Only the RELOAD_USER_UI type triggers a redraw.
        if (event!!.type == MediaCheckEvent.RELOAD_USER_UI) {
            loadUserInfo()
        }
    }

    //登录状态变化且无用户ID时，将ID清空
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        if (event != null && TextUtils.isEmpty(event.userId)) {
            //清除上传素材按钮的id
            uploadMaterialCommunityId = 0
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(): MeStyle2Fragment {
            return MeStyle2Fragment()
        }
    }
}
