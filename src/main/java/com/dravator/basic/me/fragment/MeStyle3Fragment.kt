/*
 * Drives a user profile screen: a header with avatar, name, points, level and balance, plus
 * several channel grids whose contents arrive later through the LoginWrapper presenter's handle*
 * callbacks. onResume calls loadUserInfo, which either resets the header and requests the public
 * lists for a guest, or fills the header from the cached UserManager2 record and then, at most
 * once per 10 seconds, fires requests for profile detail, points, channels, draft permissions,
 * sign-in activity and balance. Each reply lands in a handle* override that fills an adapter and
 * toggles section visibility. The presenter, the shared user record, the refresh timestamp and the
 * hxjlMap cache tie these calls together. EventBus subscribers rerun the load after login or
 * profile changes, and SiteConfig options plus a store-review flag choose styling and which
 * sections may appear.
 */
package com.dravator.basic.me.fragment

import android.Manifest
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import org.greenrobot.eventbus.Subscribe
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.tencent.bugly.crashreport.CrashReport
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ImageLoader2
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.core.base.BaseViewBindingFragment
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PermissionUtils2
import com.dravator.basic.core.utils.StatusBarUtils
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.user.O2oTokenLogic
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.logic.user.PersonalIntegralLogic
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.events.MediaCheckEvent
import com.dravator.basic.dao.model.events.ModifyUserInfoEvent
import com.dravator.basic.dao.model.events.RefreshUserInfoEvent
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.params.user.PersonalIntegralParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.ChannelBean
import com.dravator.basic.dao.model.response.ChannelListResult
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.NewsContentResult
import com.dravator.basic.dao.model.response.subscribe.MeItemBean
import com.dravator.basic.dao.model.response.user.ActivitySignInRuleBean
import com.dravator.basic.dao.model.response.user.NumResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.SignInActivityResponse
import com.dravator.basic.dao.model.response.user.UserDeptResult
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.AqSlideAdapter
import com.dravator.basic.me.adapter.DailyTaskCarouseAdapter
import com.dravator.basic.me.adapter.MeItemAdapter
import com.dravator.basic.me.adapter.MeJXXWItemChannelAdapter
import com.dravator.basic.me.databinding.FragmentMeJxYkbBinding
import com.dravator.basic.me.widget.PopupArrow
import com.dravator.module_uar.util.NetworkUtil
import com.dravator.xinhuasdk.smartrefresh.itemdivider.HorizontalDividerItemDecoration
import com.dravator.xinhuasdk.smartrefresh.itemdivider.VerticalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.api.NewsApi
import app.helper.AppFeatureSwitch
import app.helper.IconLoader
import app.helper.NewsContentParser
import app.helper.RxLifecycleUtils
import app.helper.SiteConfig
import app.o2o.O2ONavigator
import viewext.gone
import viewext.invisible
import viewext.visible
import location.LocationHelper
import okhttp3.ResponseBody
import org.greenrobot.eventbus.ThreadMode
import razerdp.basepopup.BasePopupWindow
import java.math.BigDecimal
import java.util.concurrent.TimeUnit

/**
 * Registered as an ARouter destination; the class is open so that subclasses can override
 * getPresenter, requestO2oUserInfo, setUserData, clearUserData and requestSignInActivity.
 */
@Route(path = "/me/MeStyle3Fragment")
open class MeStyle3Fragment : BaseViewBindingFragment<FragmentMeJxYkbBinding>(), View.OnClickListener, LoginWrapper.View {


    /**
     * Created in initData, or lazily in requestUserDetail and loadIntegralAndCoin if still null,
     * replaceable through setPresenter, and destroyed and nulled in onDestroy; several calls below
     * use `!!`, so they expect initData to have run first.
     */
    private var presenter: LoginWrapper.Presenter? = null
    /**
     * Read from the arguments in initBundle; only when true is the back arrow shown and wired to
     * finish the activity.
     */
    private var isShowBack = false

    /**
     * Set once in initWidget; when true it hides the slide grid, the points block and the common
     * grid and stops the points and balance requests.
     */
    private var isAndroidMarketChecking = false
    /**
     * Each adapter backs exactly one RecyclerView in initView; the four channel adapters share a
     * type but hold separate lists, so one section's update never touches another.
     */
    private val aqSlideAdapter = AqSlideAdapter()
    private val headerAdapter = MeJXXWItemChannelAdapter()
    private val dailyTaskAdapter = MeJXXWItemChannelAdapter()
    private val commonAdapter = MeJXXWItemChannelAdapter()
    private val serviceAdapter = MeJXXWItemChannelAdapter()
    private val reporterAdapter = MeItemAdapter()
    /**
     * Millisecond timestamp of the last full network refresh; loadUserInfo(true) skips the
     * requests while less than 10000 ms have passed, and a login event resets it to 0 so the next
     * load always goes through.
     */
    private var repeatRefreshLimitTime = 0L
    /**
     * Holds the hourly location-upload subscription so that a new start disposes the old timer
     * first and only one loop runs.
     */
    private var uploadDisposable: Disposable? = null

    open fun getPresenter(): LoginWrapper.Presenter? = presenter

    override fun initBundle(bundle: Bundle?) {
        super.initBundle(bundle)
        // A null bundle or a missing key both leave the back arrow hidden.
        isShowBack = bundle?.getBoolean("isShowBack") ?: false
    }

    /**
     * 初始化数据
     */
    override fun initData(savedInstanceState: Bundle?) {
        // Runs before initWidget, so the presenter exists by the time onResume starts loading
        // data.
        super.initData(savedInstanceState)
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }

        // Site info is fetched only while privacyStatementUrl is still empty; handleSiteInfoResult
        // stores it into AppThemeInstance, so later instances skip the request once a value has
        // been saved.
        if (TextUtils.isEmpty(AppThemeInstance.getInstance().privacyStatementUrl)) {
            // 前置加载站点信息
            SiteConfig.loadSiteInfo(context) { result ->
                handleSiteInfoResult(result)
            }
        }
    }

    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        // Must be computed before initView, which reads it to decide the visibility of the slide
        // grid and the points block.
        isAndroidMarketChecking = AppThemeInstance.getInstance().checkStoreMarket(activity)
        initView()
    }


    /**
     * Wires click listeners and adapters, then applies styling in three passes: theme index 1,
     * then the 56/7/8 option chain, then the 38/61 chain; a site matching several passes ends with
     * the last writer's values, e.g. option 38 sets the username colour to black after the theme
     * pass set it to the theme colour.
     */
    private fun initView() {
        with(viewBinding) {
            IconLoader.loadIcon(vHeadBg, "icon_me_center_bg.png")
            IconLoader.loadBackground(llIntegral, "icon_me_score_bg.png")
            ivUserLogo.setOnClickListener(this@MeStyle3Fragment)
            tvSetting.setOnClickListener(this@MeStyle3Fragment)
            tvUsername.setOnClickListener(this@MeStyle3Fragment)
            llIntegral.setOnClickListener(this@MeStyle3Fragment)
            ivEdit.setOnClickListener(this@MeStyle3Fragment)
            tvMediaHome.setOnClickListener(this@MeStyle3Fragment)
            llUid.setOnClickListener(this@MeStyle3Fragment)
            tvPassport.setOnClickListener(this@MeStyle3Fragment)
            tvVerifyGo.setOnClickListener(this@MeStyle3Fragment)

            if (isShowBack) {
                ivBack.setOnClickListener(this@MeStyle3Fragment)
                ivBack.visible()
            } else ivBack.gone()

            rvCard.apply {
                headerAdapter.apply {
                    // Opens the channel at the tapped position; the same pattern repeats for the
                    // slide, daily task and common grids.
                    setOnItemClickListener { _, _, position ->
                        NavigationUtils.openChannel(
                            context,
                            getItem(position)
                        )
                    }
                }
                adapter = headerAdapter
            }

            rvAqSlide.apply {
                // Hidden during the store check; the two transparent dividers of size_9 only add
                // gaps between cells in both directions.
                visibility = if (isAndroidMarketChecking) View.GONE else View.VISIBLE
                // Horizontal and vertical dividers are both added so that spacing appears between
                // rows and between columns.
                addItemDecoration(
                    HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.transparent).sizeResId(R.dimen.size_9).build()
                )
                addItemDecoration(
                    VerticalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.transparent).sizeResId(R.dimen.size_9).build()
                )
                aqSlideAdapter.apply {
                    setOnItemClickListener { _, _, position ->
                        NavigationUtils.openChannel(
                            context,
                            getItem(position)
                        )
                    }
                }
                adapter = aqSlideAdapter
            }

            rvDailyTask.apply {
                dailyTaskAdapter.apply {
                    setOnItemClickListener { _, _, position ->
                        NavigationUtils.openChannel(
                            context,
                            getItem(position)
                        )
                    }
                }
                adapter = dailyTaskAdapter
            }

            rvCommon.apply {
                commonAdapter.apply {
                    setOnItemClickListener { _, _, position ->
                        NavigationUtils.openChannel(
                            context,
                            getItem(position)
                        )
                    }
                }
                adapter = commonAdapter
            }

            rvMore.apply {
                serviceAdapter.apply {
                    // Items whose link contains the auth page path are gated: a guest is sent to
                    // login, and a user whose verifyState is 1 gets an "already verified" toast;
                    // in both cases the channel is not opened. A null linkUrl or any other link
                    // falls through to openChannel.
                    setOnItemClickListener { _, _, position ->

                        data[position].linkUrl?.let { linkUrl ->
                            if (linkUrl.contains("ykb/index.html#/pages/auth/auth")) {
                                if (!UserManager2.getInstance().hasUserId()) {
                                    NavigationUtils.openLogin(activity)
                                    return@setOnItemClickListener
                                } else {
                                    val userInfo = UserManager2.getInstance().userInfo
                                    if (userInfo != null && userInfo.verifyState == 1) {
                                        ToastUtils.showShort("已实名认证")
                                        return@setOnItemClickListener
                                    }
                                }
                            }
                        }

                        NavigationUtils.openChannel(
                            context,
                            getItem(position)
                        )
                    }
                }
                adapter = serviceAdapter
            }

            rvReporter.apply {
                reporterAdapter.setOnItemClickListener { adapter, view, position ->
                    val itemBean = reporterAdapter.getItem(position)
                    // Items are matched by their label text, so only the entry labelled with the
                    // cloud_editor string navigates; any other label does nothing on click.
                    when (itemBean.item_txt) {
                        getString(R.string.cloud_editor) -> {
                            NavigationUtils.navigateTo("/work/activity/CloudEditorActivity")
                        }
                    }
                }
                adapter = reporterAdapter
            }

            // Option 7 hides this block again further down regardless of the store check.
            if (isAndroidMarketChecking) llIntegral.gone()
            else llIntegral.visible()

            // Theme index 1 swaps in the red drawables and tints the username, the media-home
            // text, its background shape and its arrow with the theme colour.
            if (AppThemeInstance.getInstance().themeColorIndex == 1) {
                ivEdit.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_edit_jx_ykb_red
                    )
                )
                tvLevel.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_level_red
                )
                tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_me_score_jx_ykb_red
                    ), null, null, null
                )

                val color = AppThemeInstance.getInstance().themeColor
                tvUsername.setTextColor(color)
                tvMediaHome.setTextColor(color)

                val backDrawable =
                    ContextCompat.getDrawable(context, R.drawable.shape_media_home)
                val rightDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
                rightDrawable?.run {
                    setTint(color)
                }
                backDrawable?.run {
                    setTint(color)
                }
                tvMediaHome.background = backDrawable
                // The non-relative setter places the tinted arrow on the physical right side,
                // independent of layout direction.
                tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)
            }

            // Only the first matching option in this chain applies; option 7 also repaints the
            // header background with the theme colour and hides the points block.
            if (SiteConfig.isSiteOption56()) {
                tvUsername.setTextColor(Color.BLACK)
                tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_setting_dg
                    ), null, null
                )
            } else if (SiteConfig.isSiteOption7()) {
                tvUsername.setTextColor(Color.WHITE)
                tvMediaHome.setTextColor(Color.WHITE)

                val backDrawable =
                    ContextCompat.getDrawable(context, R.drawable.shape_media_home)
                val rightDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
                rightDrawable?.run {
                    setTint(Color.WHITE)
                }
                backDrawable?.run {
                    setTint(Color.WHITE)
                }
                tvMediaHome.background = backDrawable
                tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)

                tvSetting.setTextColor(ContextCompat.getColor(context, R.color.white_p80))
                tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_setting_hj_white
                    ), null, null
                )

                llIntegral.gone()

                // Replaces whatever was loaded into vHeadBg at the top of initView with a solid
                // theme colour.
                vHeadBg.setBackgroundColor(AppThemeInstance.getInstance().themeColor)
            } else if (SiteConfig.isSiteOption8()) { // 我的、设置 布局进行定制化
                tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        context,
                        R.drawable.huizhou_ic_setting
                    ), null, null
                )

                tvLevel.background = ContextCompat.getDrawable(
                    context,
                    R.drawable.shape_level_green
                )
                ivEdit.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.huizhou_ic_edit_info
                    )
                )

                tvUsername.setTextColor(Color.BLACK)
                tvMediaHome.setTextColor(ContextCompat.getColor(context, R.color.color_theme_blue))

                val backDrawable =
                    ContextCompat.getDrawable(context, R.drawable.shape_media_home)
                val rightDrawable =
                    ContextCompat.getDrawable(context, R.drawable.ic_me_center_media_right)
                rightDrawable?.run { setTint(ContextCompat.getColor(context, R.color.color_theme_blue)) }
                backDrawable?.run { setTint(ContextCompat.getColor(context, R.color.color_theme_blue)) }
                tvMediaHome.background = backDrawable
                tvMediaHome.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null)

                tvMeIntegralPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.icon_me_score_jx_ykb_red
                    ), null, null, null
                )

                // Kept invisible rather than gone so it still takes space; setUserData makes it
                // visible once a user is known and calls checkVerify again.
                tvVerifyGo.invisible()

                // Reads verifyState from the current user record right away, so the badge text
                // matches the cached state before any network reply.
                checkVerify()
            }

            // Independent of the chain above, so option 38 or 61 styling is applied on top of
            // whatever the first chain set.
            if (SiteConfig.isSiteOption38()) {
                tvUsername.setTextColor(Color.BLACK)
                val headColor = Color.parseColor("#7BEC42")
                tvSetting.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null, ContextCompat.getDrawable(
                        context,
                        R.drawable.huizhou_ic_setting
                    ), null, null
                )
                tvMeIntegralPrompt.setTextColor(headColor)
                tvUseIntegral.setTextColor(headColor)
                tvIntegralPrompt.setTextColor(headColor)
                tvScoreDetail.setTextColor(headColor)

                val arrowDrawable = ContextCompat.getDrawable(context, R.drawable.ic_me_cir_arrow_left)
                // SRC_ATOP keeps the arrow's shape and replaces its colours with headColor.
                arrowDrawable?.setColorFilter(headColor, PorterDuff.Mode.SRC_ATOP)
                tvScoreDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrowDrawable, null)

                tvVerifyGo.invisible()

                checkVerify()

            } else if (SiteConfig.isSiteOption61()) {
                // Option 61 shows the balance row only when the feature switch allows it, hides
                // the score detail link, removes the prompt icon and lays the header cards out in
                // a grid of five columns.
                if (AppFeatureSwitch.isXyShowNewbeansBalance()) {
                    llNewBean.visible()
                }
                tvScoreDetail.gone()
                llNewBean.setOnClickListener(this@MeStyle3Fragment)
                tvMeIntegralPrompt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                rvCard.layoutManager = GridLayoutManager(context, 5)
            }
        }
    }

    /**
     * A verifyState of 1 shows a green "verified" badge that stays clickable except for option 8;
     * any other value shows a gray "not verified" badge with an arrow that is always clickable and
     * leads to the verification flow in onClick.
     */
    private fun checkVerify() {
        if (UserManager2.getInstance().userInfo.verifyState == 1) {
            viewBinding?.apply {
                tvVerifyGo.text = "已实名"
                tvVerifyGo.isClickable = !SiteConfig.isSiteOption8()
                tvVerifyGo.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.shape_level_green
                )
                tvVerifyGo.setCompoundDrawables(null, null, null, null)
            }
        } else {
            viewBinding?.apply {
                tvVerifyGo.text = "未实名"
                tvVerifyGo.isClickable = true
                tvVerifyGo.background = ContextCompat.getDrawable(
                    activity,
                    R.drawable.shape_gray_radius_10
                )
                val drawableRight =
                    ContextCompat.getDrawable(context, R.drawable.ic_me_center_verify_arrow)
                drawableRight?.run {
                    // setCompoundDrawables uses the drawable's existing bounds, unlike the
                    // WithIntrinsicBounds variant, so without this call the arrow would be drawn
                    // with zero size.
                    setBounds(0, 0, intrinsicWidth, intrinsicHeight)
                    tvVerifyGo.setCompoundDrawables(null, null, drawableRight, null)
                }
            }
        }
    }

    /**
     * Dispatches on the clicked view id; the avatar, edit icon and media-home actions require a
     * logged-in user and open the login screen otherwise, while tapping the username only does
     * something for a guest.
     */
    override fun onClick(v: View?) {
        with(viewBinding) {
            when (v?.id) {
                R.id.tv_username -> {
                    if (!UserManager2.getInstance().hasUserId())
                        NavigationUtils.openLogin(activity)
                }
                R.id.iv_user_logo, R.id.iv_edit -> {
                    if (UserManager2.getInstance().hasUserId()) {
                        NavigationUtils.navigateTo("/me/ModifyInfoActivity")
                    } else {
                        NavigationUtils.openLogin(activity)
                    }
                }
                R.id.tv_media_home -> {
                    if (UserManager2.getInstance().hasUserId()) {
                        // Passes the user's mediaId2 with the fixed value "1" to open the media
                        // page.
                        NavigationUtils.openMediaWithSite(UserManager2.getInstance().mediaId2, "1")
                    } else {
                        NavigationUtils.openLogin(activity)
                    }
                }
                R.id.tvVerifyGo -> {
                    NavigationUtils.startRealNameVerify(context)
                }
                R.id.tv_setting -> {
                    NavigationUtils.navigateTo("/me/activity/SettingActivity")
                }
                R.id.iv_back -> {
                    activity.finish()
                }
                R.id.ll_integral -> {
                    NavigationUtils.openIntegralEntry(context)
                }
                R.id.ll_new_bean -> {
                    NavigationUtils.navigateWithBundle("/me/activity/BeansDetailActivity", Bundle().apply {
                        // Strips the currency sign that handleO2oUserInfo prepends, so the bundle
                        // receives only the number, e.g. "￥12.5" becomes "12.5".
                        val text = tvNewBeansDetail.text.toString().replace("￥", "")
                        putString("KEY_BEAN", text)
                    })
                }
                R.id.ll_uid -> {
                    // Copies the numeric autoId shown in llUid, e.g. 10086 becomes the text
                    // "10086".
                    ClipboardUtils.copyText("label", UserManager2.getInstance().userInfo.autoId.toString())
                    ToastUtils.showShort("复制成功")
                }
                R.id.tv_passport -> {
                    PopupArrow(requireContext()).apply {
                        setArrowPosition(0) //箭头位置
                        val loc = IntArray(2)//长度为2的数组 左为x 右为y
                        // loc is filled with tvPassport's screen x and y. The arrow sits at its
                        // right edge, moved left by SizeUtils.dp2px(20f).
                        viewBinding?.run {  tvPassport.getLocationOnScreen(loc) }

                        // Worked example: tvPassport at screen x 300 with width 120 and dp2px(20f)
                        // equal to 60 puts the arrow at 300 + 120 - 60 = 360.
                        setArrowX(loc[0] + viewBinding.tvPassport.width - com.blankj.utilcode.util.SizeUtils.dp2px(20f))//距离屏幕左侧位置
                        setPopupGravity(
                            BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR,
                            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                        )

                        setTipText(getString(R.string.me_fragment_pass_check_desc)) //提示文字
                        // Anchors the popup to tvPassport; with RELATIVE_TO_ANCHOR and
                        // BOTTOM|CENTER_HORIZONTAL it opens below the view, centred on it.
                        showPopupWindow(viewBinding?.run { tvPassport }) //提示框需要指向的view
                    }
                }
            }
        }
    }

    /**
     * Every return to the screen reloads, but the throttled form means a quick back-and-forth
     * within 10 seconds only redraws the header from cached data.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtils.applyStatusBar(activity)
        loadUserInfo(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroys the presenter exactly once and nulls it, so later callbacks using `?.` do
        // nothing.
        presenter?.let {
            it.destroy()
            presenter = null
        }
    }

    /**
     * 监听登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginChangedEvent(event: LoginSuccessEvent?) {
        // A login event with an empty userId also hides the reporter section; clearing the
        // timestamp forces the following load past the 10-second throttle, and the draft library
        // request refreshes the reporter entries.
        event?.let {
            if (TextUtils.isEmpty(it.userId)) {
                viewBinding?.llLayoutReporter?.gone()
            }
            repeatRefreshLimitTime = 0L
            loadUserInfo(true)
            requestDraftLib()
        }
    }

    /**
     * Asks for both location permissions; denial uploads empty latitude, longitude and address
     * once, while a grant starts the hourly upload loop.
     */
    override fun uploadReporterLocation() {
        PermissionUtils2.requestPermissionsFromFragment(this, object :
            PermissionUtils2.PermissionCallback {
            override fun onDenied(neverAsk: Boolean) {
                presenter?.uploadReporterLocation("", "", "")
            }

            override fun onGranted() {
                startUploadReporter()
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * 开始循环上传定位信息
     */
    private fun startUploadReporter() {
        uploadDisposable?.dispose()
        // interval(0, 1, HOURS) fires immediately and then every hour, and the lifecycle binding
        // stops it with the view; a null address uploads three empty strings instead.
        uploadDisposable =
            Observable.interval(0, 1, TimeUnit.HOURS).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindView(this))
                .subscribe {
                    LocationHelper.requestLocation(activity, "") { _, _, addressInfo ->
                        if (addressInfo == null) {
                            presenter?.uploadReporterLocation("", "", "")
                        } else {
                            presenter?.uploadReporterLocation(
                                addressInfo.latitude.toString(),
                                addressInfo.longitude.toString(),
                                addressInfo.address
                            )
                        }
                    }
                }
    }

    override fun setPresenter(presenter: LoginWrapper.Presenter?) {
        this.presenter = presenter
    }

    /**
     *  显示动态相关的内容
     */
    override fun handleHeaderData(result: ChannelListResult?) {
        // A null result or an empty list hides the header cards instead of showing an empty grid.
        super.handleHeaderData(result)
        viewBinding?.apply {
            if (result != null && !result.list.isNullOrEmpty()) {
                rvCard.visible()
                headerAdapter.setList(result.list)
            } else rvCard.gone()
        }
    }

    /**
     * 显示积分和等级
     */
    override fun handlePersonalIntegral(mResponse: PersonalIntegralResponse?) {
        // A null response, which handleError also passes, shows "0" points and hides the level;
        // e.g. availableIntegral 120 and grade 3 show "120" and "LV.3".
        viewBinding.apply {
            tvMeIntegralPrompt.text = "我的积分"
            tvUseIntegral.visible()
            tvUseIntegral.text = (mResponse?.availableIntegral ?: "0").toString()
            tvIntegralPrompt.visible()
            if (mResponse != null) {
                tvLevel.visible()
                tvLevel.text = "LV.${mResponse.grade}"
            } else {
                tvLevel.gone()
            }
        }
    }

    /**
     * Maps the failing logic class name to a null result for the matching handler so the UI falls
     * back to defaults; a token failure and a balance failure both reset the balance to "0". Every
     * error, whichever class failed, is also reported through CrashReport.
     */
    override fun handleError(success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        if (logicName == PersonalIntegralLogic::class.java.name) {
            handlePersonalIntegral(null)
        } else if (logicName == O2oTokenLogic::class.java.name) {
            handleO2oUserInfo(null)
        } else if (logicName == O2oUserInfoLogic::class.java.name) {
            handleO2oUserInfo(null)
        }
        CrashReport.postCatchedException(Throwable("handleError: $logicName-$errorCode-$errorMsg"))
    }

    /**
     * Saves the new utoken and lesseeCode into the user record before fetching the balance, so
     * requestO2oUserInfo can reuse the token next time and skip this step.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        if (response != null) {
            UserManager2.getInstance().userInfo.utoken = response.utoken
            UserManager2.getInstance().userInfo.lesseeCode = response.lesseeCode
            UserManager2.getInstance().saveUserInfo(UserManager2.getInstance().userInfo)
            presenter!!.getO2oUserInfo(response)
        } else {
            handleO2oUserInfo(null)
            CrashReport.postCatchedException(Throwable("handleO2oToken: 返回token信息为空"))
        }
    }

    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        super.handleO2oUserInfo(response)
        // stripTrailingZeros drops padding and toPlainString avoids exponent notation, e.g. 12.50
        // gives "12.5" and 100.00 gives "100" rather than "1E+2"; a null response or obj gives
        // "0". The accountId is also copied into the user record.
        val cardAccountBalance = response?.obj?.let {
            UserManager2.getInstance().userInfo.accountId = it.accountId.toString()
            BigDecimal(it.cardAccountBalance.toString()).stripTrailingZeros().toPlainString()
        } ?: "0"
        // The balance row is made visible on every call, including the null case.
        viewBinding.llNewBean.visible()
        viewBinding.tvNewBeansDetail.text = String.format("￥%s", cardAccountBalance)
    }

    /**
     * Caches a non-null result per user id for handlePowerHide; a false result removes the
     * "cygj_hxjl" item from the common grid (the last match if several) and hides the section when
     * nothing is left, while a null result changes nothing.
     */
    override fun handleFindByVerifyPhone(result: Boolean?) {
        val userId = UserManager2.getInstance().userId
        result?.run {
            hxjlMap.put(userId, result)
        }
        if(result == false){
            var index = -1
            var i = 0
            commonAdapter.data.forEach {
                if(it.alias.equals("cygj_hxjl")){
                    index = i
                }
                i++
            }
            if(index >= 0){
                commonAdapter.removeAt(index)
            }
            if(commonAdapter.itemCount == 0){
                viewBinding.llLayoutCommmon.visibility = View.GONE
            }else{
                viewBinding.llLayoutCommmon.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps a user id to the answer of requestFindByVerifyPhone so the query is sent once per user
     * for the life of this fragment instance.
     */
    val hxjlMap = HashMap<String, Boolean>()
    /**
     *  显示常用功能的内容
     */
    override fun handleCommonData(result: ChannelListResult?) {
        super.handleCommonData(result)
        if (result != null) {
            var hasAqUserLive = false
            var hasAqUserXiaozhushou = false
            result.list?.forEach {
                if (it.alias?.contains("aq_user_live") == true) {
                    hasAqUserLive = true
                }
                if (it.alias?.contains("aq_user_xiaozhushou") == true) {
                    hasAqUserXiaozhushou = true
                }
            }
            if (hasAqUserLive || hasAqUserXiaozhushou){
                presenter?.requestUserPermission(result, hasAqUserLive, hasAqUserXiaozhushou)
            }else loadCommonChannel(result.list)
        }
    }

    /**
     * 阿七数据
     */
    override fun handleAqSlideData(result: ChannelListResult?) {
        // Same show-or-hide rule as the header cards: a null or empty list hides the slide grid.
        super.handleAqSlideData(result)
        viewBinding?.apply {
            if (result != null && !result.list.isNullOrEmpty()) {
                rvAqSlide.visible()
                aqSlideAdapter.setList(result.list)
            } else rvAqSlide.gone()
        }
    }

    /**
     * Shows the daily-task wrapper only for a non-empty list; inside let, `list` names the
     * carousel view while `this` is the news list, and looping is turned on only for more than one
     * page.
     */
    fun handleDailyTaskBanner(result: NewsContentResult?) {
        result?.run {
            list?.run {
                if (!isEmpty()) {
                    viewBinding.llLayoutDailyTask.visible()
                }
                viewBinding.cvDailyTask.let { list ->
                    val adapter = DailyTaskCarouseAdapter(this)
                    adapter.setOnItemClickListener { listBean, position ->
                        NavigationUtils.openNews(list.context, listBean)
                    }
                    list.setPages(adapter)
                    list.setInfinite(size > 1)
                }
            }
        }
    }

    /**
     * Sets the red dot on the cloud editor entry when num is above 0, e.g. 3 shows it and 0 clears
     * it; only the first matching entry is updated.
     */
    override fun handleUnAuditNum(response: NumResponse) {
        val reporterAdapter = viewBinding.rvReporter.adapter as MeItemAdapter
        val data = reporterAdapter.data
        for (index in 0 until data.size) {
            if (data[index].item_txt == getString(R.string.cloud_editor)) {
                data[index].isShowRedDot = response.num > 0
                reporterAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    /**
     * 云编辑相关权限、审核相关
     */
    override fun handleDraftLib(result: UserDeptResult?) {
        // Saves the button list to preferences under KEY_CLOUD_EDIT_PERMISSION, or null when
        // absent, and shows the cloud editor entry only if the list contains
        // "showDraftManusEntry".
        val btns = result?.btns
        val contains: Boolean
        if (btns != null) {
            contains = btns.contains("showDraftManusEntry")
            SpUtils.putList(context, "KEY_CLOUD_EDIT_PERMISSION", btns)
        } else {
            SpUtils.putList(context, "KEY_CLOUD_EDIT_PERMISSION", null)
            contains = false
        }
        initReporterFunctions(contains)
    }

    /**
     * When allowed, requests the unaudited count and inserts the cloud editor entry at position 0
     * unless it is already there; when not allowed, removes that entry and hides the reporter
     * section if it becomes empty.
     */
    private fun initReporterFunctions(showCentralManuscript: Boolean) {
        val reporterItems = arrayListOf<MeItemBean>()
        val cloud_editor = MeItemBean(
            R.drawable.central_library_icon,
            getString(R.string.cloud_editor)
        )
        reporterItems.add(cloud_editor)
        if (showCentralManuscript) {
            presenter!!.getUnAuditNum()
            addReporterFunctionItem(reporterItems, 0)
        } else {
            if (viewBinding.rvReporter.adapter is MeItemAdapter) {
                val adapter = viewBinding.rvReporter.adapter as MeItemAdapter
                var index = -1
                adapter.data.forEachIndexed { item, itemBegin->
                    if(itemBegin.item_txt == getString(R.string.cloud_editor))
                        index = item
                }
                if(index >= 0){
                    adapter.removeAt(index)
                    if(adapter.itemCount == 0){
                        viewBinding.llLayoutReporter.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * A negative position appends; the section is made visible only when the items were actually
     * added, so a repeated call leaves the list as it is.
     */
    private fun addReporterFunctionItem(itemBeans: ArrayList<MeItemBean>, position: Int) {
        if(viewBinding.rvReporter.adapter is MeItemAdapter){
            val reporterAdapter = viewBinding.rvReporter.adapter as MeItemAdapter
            if(!isReporterFunctionContain(itemBeans)){
                if(position >= 0){
                    reporterAdapter.addData(position, itemBeans)
                }else{
                    reporterAdapter.addData(itemBeans)
                }
                viewBinding.llLayoutReporter.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 判断功能项是否已经添加到item中
     */
    private fun isReporterFunctionContain(itemBeans: ArrayList<MeItemBean>): Boolean {
        if(viewBinding.rvReporter.adapter is MeItemAdapter){
            val reporterAdapter = viewBinding.rvReporter.adapter as MeItemAdapter
            if(reporterAdapter.data.isNotEmpty()){
                reporterAdapter.data.forEach{ bean->
                    itemBeans.forEach { beanAdd->
                        if(TextUtils.equals(bean.item_txt, beanAdd.item_txt)){
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo(limit: Boolean) {
        val userInfo = UserManager2.getInstance().userInfo
        if (TextUtils.isEmpty(userInfo.id)) {
            requestHeaderData()
            requestAqSlideData()
            requestDailyTask()
            requestCommonData()
            requestServiceData()
            clearUserData()
        } else {
            UserManager2.getInstance().saveAccountId(userInfo.mediaId)
            setUserData()
            if (!NetworkUtil.isConnected(context)) return
            if (limit && System.currentTimeMillis() - repeatRefreshLimitTime < 10000) return
            // The timestamp is set before requestUserDetail, whose reply calls loadUserInfo(true)
            // again through handleUserInfo; that second call then stops at the throttle unless the
            // reply took more than 10 seconds.
            repeatRefreshLimitTime = System.currentTimeMillis()
            loadIntegralAndCoin()

            val userId = userInfo.id
            requestUserDetail(userId)
            requestHeaderData()
            requestAqSlideData()
            requestDailyTask()
            requestCommonData()

            requestServiceData()
            requestDraftLib()
            loadSignInActivity()
            requestO2oUserInfo()

            if (SiteConfig.isSiteOption72()) {
                presenter!!.gyUploadReporterByIdentity()
            }
        }
    }


    /**
     * Creates the presenter when missing because the refresh event can arrive without one being
     * set; the reply is handled in handleUserInfo.
     */
    private fun requestUserDetail(userId: String) {
        val mInfoParam = UserInfoParams()
        mInfoParam.userId = userId
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }
        presenter!!.getUserInfoDetail(mInfoParam)
    }

    /**
     * Returns early when the balance feature is off or during the store check; a stored utoken
     * fetches the balance directly, otherwise a token is requested first and handleO2oToken
     * continues the chain.
     */
    open fun requestO2oUserInfo() {
        if (!AppFeatureSwitch.isXyShowNewbeansBalance()) return
        val userInfo = UserManager2.getInstance().userInfo
        if (isAndroidMarketChecking) return
        if (!TextUtils.isEmpty(userInfo.utoken)) {
            val response = O2oTokenResponse().apply {
                this.lesseeCode = userInfo.lesseeCode
                this.utoken = userInfo.utoken
            }
            presenter!!.getO2oUserInfo(response)
        } else {
            val o2OParams = O2OBaseParams()
            presenter!!.getO2oToken(o2OParams)
        }
    }

    /**
     * Skipped for option 7, during the store check and for a guest, which matches those cases
     * hiding or never filling the points block.
     */
    private fun loadIntegralAndCoin() {
        // 获取积分信息
        if (SiteConfig.isSiteOption7()
            || isAndroidMarketChecking
            || !UserManager2.getInstance().hasUserId()
        ) {
            return
        }
        if (presenter == null) {
            presenter = LoginPresenter(context, this)
        }
        val mParams = PersonalIntegralParams()
        presenter!!.getPersonalIntegral(mParams)
    }

    /**
     * Fills the header from the cached record and returns early when it has no id; network data
     * later refreshes it through handleUserInfo.
     */
    open fun setUserData() {
        val userInfoBean = UserManager2.getInstance().userInfo
        if (TextUtils.isEmpty(userInfoBean.id)) return
        viewBinding?.apply {
            if (SiteConfig.isSiteOption74() && userInfoBean.isPassPortUser) {
                tvPassport.visible()
            } else {
                tvPassport.gone()
            }
            tvUsername.background = null
            tvUsername.text = userInfoBean.username
            ivEdit.visibility = View.VISIBLE
            if (SiteConfig.isSiteOption38()) {
                // A non-positive autoId hides the copyable id row.
                if (userInfoBean.autoId > 0) {
                    llUid.visible()
                    tvUid.text = userInfoBean.autoId.toString()
                } else {
                    llUid.gone()
                }
                // usernameStatus 1 shows the name review label; headimgStatus 3 shows the warning
                // icon and 1 the review icon, and for either of those two the edit icon is hidden.
                tvUserNameInReview.visibility =
                    if (userInfoBean.usernameStatus == 1) View.VISIBLE else View.GONE

                ivUserLogoWarning.visibility =
                    if (userInfoBean.headimgStatus == 3) View.VISIBLE else View.GONE

                ivUserLogoInReview.visibility =
                    if (userInfoBean.headimgStatus == 1) View.VISIBLE else View.GONE

                ivEdit.visibility =
                    if (userInfoBean.headimgStatus == 1 || userInfoBean.headimgStatus == 3) View.GONE else View.VISIBLE
            } else {
                ivEdit.visibility = View.VISIBLE
            }
            val userInfo = UserManager2.getInstance().userInfo
            // The media-home button needs both a non-null media list and a non-empty mediaId.
            if (userInfo.mediaList != null && !TextUtils.isEmpty(
                    UserManager2.getInstance().userInfo.mediaId
                )
            ) {
                tvMediaHome.visible()
            } else tvMediaHome.gone()

            if (UserManager2.getInstance().hasUserId() && (SiteConfig.isSiteOption8() || SiteConfig.isSiteOption38())) {
                tvVerifyGo.visible()
                checkVerify()
            } else tvVerifyGo.gone()

            // An empty headimg clears any pending image load before setting the default avatar, so
            // an earlier request cannot overwrite it; otherwise the image is loaded with a
            // placeholder and a default fallback.
            if (TextUtils.isEmpty(userInfoBean.headimg)) {
                ImageLoader2.clear(activity, ivUserLogo)
                ivUserLogo.setImageDrawable(
                    ContextCompat.getDrawable(
                        activity, R.drawable.ic_user_default
                    )
                )
            } else {
                ImageLoader2.loadImage(
                    3,
                    context,
                    ivUserLogo,
                    userInfoBean.headimg,
                    R.drawable.ic_circle_replace,
                    R.drawable.ic_user_default
                )
            }
        }
    }


    /**
     * Persists the fresh profile and redraws; see loadUserInfo for why this does not trigger
     * another round of requests.
     */
    override fun handleUserInfo(infoBean: UserInfoBean?) {
        UserManager2.getInstance().saveUserInfo(infoBean)
        loadUserInfo(true)
    }

    override fun handleDailyTask(result: ChannelListResult?) {
        super.handleDailyTask(result)
        viewBinding.apply {
            if (result != null && !result.list.isNullOrEmpty()) {
                llLayoutDailyTask.visible()
                rvDailyTask.visible()
                dailyTaskAdapter.setList(result.list)
            } else {
                // The wrapper is shared with the carousel, so it is hidden only when the carousel
                // is also gone.
                if(cvDailyTask.visibility == View.GONE)llLayoutDailyTask.gone()
                rvDailyTask.gone()
            }
        }
    }


    override fun handleSignInActivity(
        response: SignInActivityResponse?,
        ruleBean: ActivitySignInRuleBean?
    ) {
        // The sign-in view is shown only for a successful response whose obj exists with a
        // non-empty id and with a non-null rule; anything else hides it.
        if (response != null && response.isSuccess && response.obj != null && !TextUtils.isEmpty(
                response.obj.id
            ) && ruleBean != null
        ) {
            viewBinding?.vActivitySignIn?.bindData(response.obj, ruleBean)
            viewBinding?.vActivitySignIn?.visible()
        } else viewBinding?.vActivitySignIn?.gone()
    }

    /**
     * Resets the header to the guest state: login prompt text, default avatar, and every user-only
     * view hidden.
     */
    open fun clearUserData() {
        viewBinding?.apply {
            tvPassport.gone()
            tvUsername.background = null
            tvUsername.text = "登录/注册"
            llNewBean.visibility = View.GONE
            ivEdit.visibility = View.GONE
            tvUserNameInReview.visibility = View.GONE
            ivUserLogoWarning.visibility = View.GONE
            ivUserLogoInReview.visibility = View.GONE
            ImageLoader2.clear(activity, ivUserLogo)
            ivUserLogo.setImageDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ic_user_default)
            )
            tvMeIntegralPrompt.text = "登录后查看积分"
            tvIntegralPrompt.invisible()
            tvUseIntegral.gone()
            tvLevel.gone()
            tvMediaHome.gone()
            vActivitySignIn.gone()
            tvVerifyGo.gone()
            llUid.gone()
        }
    }

    private fun requestHeaderData() {
        presenter?.requestHeaderData()
    }

    /**
     * Each flag that is missing or false drops items whose alias contains the matching marker; an
     * empty map filters nothing. For example, liveUser true and rbacUser false keep "aq_user_live"
     * items and drop "aq_user_xiaozhushou" items. Items with a null alias are also dropped
     * whenever a filter runs.
     */
    override fun handleUserPermission(
        result: ChannelListResult?,
        permissionMap: MutableMap<String, Boolean>?
    ) {
        super.handleUserPermission(result, permissionMap)
        var list = result?.list
        if (!permissionMap.isNullOrEmpty()) {
            // A true flag makes takeIf return it and the empty let yield Unit, so the elvis run
            // block executes only when the flag is missing or false.
            permissionMap["liveUser"].takeIf { it != null && it }?.let { isLiveUser -> //云直播用户需要展示
            } ?: run {
                if (!list.isNullOrEmpty()) {
                    val filterList = ArrayList<ChannelBean>()
                    list!!.forEach {
                        it.alias?.run {
                            if(!it.alias.contains("aq_user_live")){
                                filterList.add(it)
                            }
                        }
                    }
                    list = filterList
                }
            }
            permissionMap["rbacUser"].takeIf { it != null && it }?.let { isXiaozhushouUser -> //小助手用户需要展示
            } ?: run {
                if (!list.isNullOrEmpty()) {
                    val filterList = ArrayList<ChannelBean>()
                    list!!.forEach {
                        it.alias?.run {
                            if(!it.alias.contains("aq_user_xiaozhushou")){
                                filterList.add(it)
                            }
                        }
                    }
                    list = filterList
                }
            }
        }

        // The result's alias tells which request it came from; an alias matching neither key loads
        // nothing.
        if(result?.alias == AppFeatureSwitch.getUserCommonKey()){
            loadCommonChannel(list)
        }else if(result?.alias == AppFeatureSwitch.getUserMoreServiceKey()){
            loadServiceChannel(list)
        }
    }

    /**
     * Hidden during the store check even with data; after setList, handlePowerHide may remove
     * items and decides the final visibility.
     */
    private fun loadCommonChannel(list: List<ChannelBean>?){
        viewBinding?.run {
            if (!list.isNullOrEmpty() && !isAndroidMarketChecking) {
                llLayoutCommmon.visible()
                commonAdapter.setList(list)
                handlePowerHide()
            } else llLayoutCommmon.gone()
        }
    }

    private fun loadServiceChannel(list: List<ChannelBean>?){
        viewBinding?.run {
            // Unlike the common grid, the service grid ignores the store check and only hides on a
            // null or empty list.
            if (!list.isNullOrEmpty()) {
                llLayoutMore.visible()
                serviceAdapter.setList(list)
            } else llLayoutMore.gone()
        }
    }


    /**
     * 常用编辑和更多服务相关
     */
    override fun handleServiceData(result: ChannelListResult?) {
        // Same permission-routing rule as handleCommonData, ending in loadServiceChannel instead.
        super.handleServiceData(result)
        if (result != null) {
            var hasAqUserLive = false
            var hasAqUserXiaozhushou = false
            result.list?.forEach {
                if (it.alias?.contains("aq_user_live") == true) {
                    hasAqUserLive = true
                }
                if (it.alias?.contains("aq_user_xiaozhushou") == true) {
                    hasAqUserXiaozhushou = true
                }
            }
            if (hasAqUserLive || hasAqUserXiaozhushou){
                presenter?.requestUserPermission(result, hasAqUserLive, hasAqUserXiaozhushou)
            }else loadServiceChannel(result.list)
        }
    }

    override fun handleSiteInfoResult(result: RequestSiteInfoResult?) {
        super.handleSiteInfoResult(result)
        // A null result changes nothing; the stored flag is what handlePowerHide reads to hide the
        // "cygj_wdpp" item.
        result?.run {
            AppThemeInstance.getInstance().privacyStatementUrl = privacyStatementUrl
            AppThemeInstance.getInstance().agreementUrl = agreementUrl
            AppThemeInstance.getInstance().setIsOpenPaiPai(isOpenPaiPai)
        }
    }

    /**
     * Removes "cygj_wdpp" items when the flag is off. The first "cygj_hxjl" item is removed for a
     * guest or a cached false; with no cached answer it stays and a query is sent, whose reply in
     * handleFindByVerifyPhone may remove it later. The section hides when the grid ends up empty.
     */
    private fun handlePowerHide(){
        // 主题显示外拍控制
        val hideOut = !AppThemeInstance.getInstance().isOpenPaiPai
        commonAdapter.data.removeIf {
            TextUtils.equals(it.alias, "cygj_wdpp") && hideOut
        }

        var index = 0
        for (bean in commonAdapter.data) {
            if (TextUtils.equals(bean.alias, "cygj_hxjl")) {
                if (UserManager2.getInstance().hasUserId()) {
                    val userId = UserManager2.getInstance().userId
                    val isHxjl = if (hxjlMap.containsKey(userId)) {
                        hxjlMap[userId] ?: true
                    } else {
                        presenter?.requestFindByVerifyPhone()
                        true
                    }
                    if (!isHxjl) {
                        commonAdapter.removeAt(index)
                    }
                } else {
                    commonAdapter.removeAt(index)
                }
                // Stops after the first "cygj_hxjl" item, so index is still its position when
                // removeAt runs.
                break
            }
            ++index
        }
        if(commonAdapter.itemCount == 0){
            viewBinding.llLayoutCommmon.visibility = View.GONE
        }else{
            viewBinding.llLayoutCommmon.visibility = View.VISIBLE
        }
    }

    /**
     * 监听更新用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onModifyUserInf(event: ModifyUserInfoEvent?) {
        // Passes false so a profile change always refreshes, bypassing the 10-second throttle.
        loadUserInfo(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: MediaCheckEvent) {
        // Other MediaCheckEvent types are ignored.
        if (event.type == MediaCheckEvent.RELOAD_USER_UI) {
            loadUserInfo(false)
        }
    }

    /**
     * Uses the cached cloudToken when present; otherwise asks for a token with application
     * "cloud", saves it into the user record and then requests. A null token reply ends the chain
     * silently, and a guest requests nothing.
     */
    private fun loadSignInActivity() {
        if (UserManager2.getInstance().hasUserId()) {
            val userInfo = UserManager2.getInstance().userInfo
            if (!userInfo.cloudToken.isNullOrEmpty()) {
                requestSignInActivity(userInfo.cloudToken)
            } else {
                val params = O2OBaseParams().apply { application = "cloud" }
                O2ONavigator.requestO2oToken(params) {
                    it ?: return@requestO2oToken
                    userInfo.cloudToken = it.token
                    UserManager2.getInstance().saveUserInfo(userInfo)
                    requestSignInActivity(it.token)
                }
            }
        }
    }

    open fun requestSignInActivity(cloudToken: String?) {
        // Passes the token with the fixed value "personalCenter"; without a presenter nothing is
        // sent.
        presenter?.getSignInActivity(cloudToken, "personalCenter") ?: return
    }

    private fun requestCommonData() {
        presenter?.requestCommonData()
    }

    /**
     * Two sources feed the daily-task section: the presenter's list, answered in handleDailyTask,
     * and, when a task key is set, a carousel JSON fetched from a URL built by inserting that key
     * into a fixed template.
     */
    private fun requestDailyTask() {
        presenter?.requestDailyTask()
        val aliasKey = AppFeatureSwitch.getUserTaskKey()
        if (!TextUtils.isEmpty(aliasKey)) {
            val call = RetrofitManager.getInstance().create(NewsApi::class.java)
                .fetchBaseUrlEchoRx(
                    String.format(
                        "https://news.example/json/carousel/%s.carouseljson",
                        aliasKey
                    )
                )
            // The body is parsed on the IO scheduler, delivered on the main thread to
            // handleDailyTaskBanner and bound to the fragment lifecycle; errors are only printed,
            // leaving the banner as it was.
            call.map { responseBody: ResponseBody ->
                NewsContentParser.parseNewsContent(
                    responseBody
                )
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(
                    RxLifecycleUtils.bindViewOrFragment<NewsContentResult>(
                        null, this@MeStyle3Fragment
                    )
                )
                .subscribe(object : Observer<NewsContentResult> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(newsContentResult: NewsContentResult) {
                        handleDailyTaskBanner(newsContentResult)
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                    }

                    override fun onComplete() {}
                })
        }
    }

    private fun requestAqSlideData() {
        // Requested only for option 38 outside the store check, so other sites keep the slide grid
        // without data.
        if (SiteConfig.isSiteOption38() && !isAndroidMarketChecking) {
            presenter?.requestAqSlideData()
        }
    }


    private fun requestDraftLib() {
        // Only the core app group asks for draft permissions; elsewhere handleDraftLib never runs
        // and the cloud editor entry is never added.
        if (AppFeatureSwitch.isCoreAppGroup()) {
            presenter!!.requestDraftLib()
        }
    }

    private fun requestServiceData() {
        presenter?.requestServiceData()
    }

    /**
     * 监听刷新用户信息事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: RefreshUserInfoEvent) {
        // An empty userId is ignored; otherwise the detail reply goes through handleUserInfo and
        // redraws the header.
        if (!TextUtils.isEmpty(event.userId)) {
            requestUserDetail(event.userId)
        }
    }
}
