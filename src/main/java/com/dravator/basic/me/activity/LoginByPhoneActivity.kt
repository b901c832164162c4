/*
 * Runs a phone-number login screen with two modes set by loginByCode: an SMS code sent to an
 * 11-digit phone, or a password. Password mode can also require a second SMS code when
 * isShowPhonePwd() holds, and the screen offers third-party, one-tap and Ali entry points.
 * initData binds views, reads the mode and animation flags from the intent, and builds the terms
 * checkbox, privacy links and per-mode input rules. afterTextChanged keeps the login button
 * enabled only while the phone, terms box and code or password lengths pass. Taps go through
 * onViewClicked to the presenter, and its callbacks move the flow on: a successful login fetches
 * user details, handleUserInfo stores them and posts LoginSuccessEvent, and handleNextStep picks
 * the next screen. The 60-second myTimer writes the timer field and sets the send-code links' text
 * and clickability, which initLoginType reads back when the screen is rebuilt.
 */
package com.dravator.basic.me.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.igexin.sdk.PushManager
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareConfig
import com.umeng.socialize.bean.SHARE_MEDIA
import com.dravator.basic.common.base.BaseApplication
import com.dravator.basic.common.base.BaseResponse3
import com.dravator.basic.common.base.CommonResponse
import com.dravator.basic.common.utils.AppStatisticUtils
import com.dravator.basic.common.utils.ClickUtils
import com.dravator.basic.common.utils.DensityUtils
import com.dravator.basic.common.utils.DensityUtils2
import com.dravator.basic.common.utils.ManifestMetaUtils
import com.dravator.basic.common.utils.SpUtils
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.common.widget.ClearableEditText
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.core.utils.PageInfoUtils
import com.dravator.basic.core.utils.PrivacyDialogUtils
import com.dravator.basic.core.utils.ThirdPartyInfoUtils
import com.dravator.basic.core.utils.WebFontManager
import com.dravator.basic.core.widget.SpecialCharFilter
import com.dravator.basic.dao.appConfig.AppThemeInstance
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.user.LoginByCodeLogic
import com.dravator.basic.dao.logic.user.LoginLogic
import com.dravator.basic.dao.logic.user.SendCodeLogic
import com.dravator.basic.dao.model.events.BindPhoneEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.others.WebBean
import com.dravator.basic.dao.model.params.user.LoginByCodeParams
import com.dravator.basic.dao.model.params.user.LoginParams
import com.dravator.basic.dao.model.params.user.SendCodeParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.main.RequestSiteInfoResult
import com.dravator.basic.dao.model.response.news.AddIntegralHZResponse
import com.dravator.basic.dao.model.response.user.LoginResult
import com.dravator.basic.dao.model.response.user.MyAccountResponse
import com.dravator.basic.dao.model.response.user.PersonalIntegralResponse
import com.dravator.basic.dao.model.response.user.RegisterResult
import com.dravator.basic.dao.model.response.user.ThirdLoginResult
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.dao.presenter.user.LoginPresenter
import com.dravator.basic.dao.wrapper.user.LoginWrapper
import com.dravator.basic.me.R
import com.dravator.basic.me.widget.NewAccountLotteryDialog
import com.dravator.basic.me.widget.PopupArrow
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboard
import com.dravator.xinhuasdk.widget.safekeyboard.SafeKeyboardTouchListener

import store.UserInfoStore

import loading.LoadingDialogUtils

import app.helper.AppFeatureSwitch
import app.helper.SiteConfig

import razerdp.basepopup.BasePopupWindow

/**
 * Reachable through the "/me/loginByPhone" route. The class is its own TextWatcher for the phone,
 * code/password and second-code fields, and it receives presenter results through the
 * LoginWrapper.View callbacks.
 */
@Route(path = "/me/loginByPhone")
class LoginByPhoneActivity : BaseActivity<LoginPresenter>(), LoginWrapper.View, TextWatcher {

    /**
     * Read from the "ONE_LOGIN" route extra by ARouter.inject in initData. The inject call runs
     * before initLoginType, which shows the one-tap link and its divider when this is true.
     */
    @JvmField
    @Autowired(name = "ONE_LOGIN")
    var oneLogin:Boolean= false
    private lateinit var leftBtn : ImageButton
    private lateinit var toolbarTitle : TextView
    private lateinit var etUserPhone : ClearableEditText
    private lateinit var etUserPwd : ClearableEditText
    private lateinit var btnLogin : Button
    private lateinit var tv_register : TextView
    private lateinit var tv_one_login : TextView
    private  lateinit var mTvPrivacy : TextView
    private lateinit var mTvSelected : TextView
    private lateinit var tvFindPwd : TextView
    private lateinit var tvTitle : TextView
    private lateinit var ll_pass_check : LinearLayout
    private lateinit var iv_pass_check : ImageView
    private lateinit var v_register_divider : View
    private lateinit var ivWechat : ImageView
    private lateinit var ivQQ : ImageView
    private lateinit var ivWeibo : ImageView
    private lateinit var ivAli : ImageView
    private lateinit var mFlSelected : View
    private lateinit var mRlContainer : View
    private lateinit var ll_phonePwd : LinearLayout
    private lateinit var etUserPhonePwd : ClearableEditText
    private lateinit var tvFindPhonePwd : TextView
    private lateinit var ivShowPwd : ImageView
    private lateinit var tvForgetPwd : TextView

    /**
     * Whether the password field shows plain text; toggled by the eye icon in onViewClicked. False
     * means PasswordTransformationMethod is applied.
     */
    private var isShowPwd=false

    /**
     * Set from the "isAnimation" intent extra. When true, the find-password screen opens with
     * explicit transitions and finish() plays the close animation.
     */
    private var isAnimation: Boolean = false
    /**
     * Copied from the phone or third-party login result; handleNextStep reads it to decide whether
     * to open the invitation page.
     */
    private var isFirstLogin: Boolean = false
    /**
     * Loading dialog, null until showLoginDialog first creates it and reused on later calls.
     */
    private var loginDialog: Dialog? = null
    /**
     * Taken from a successful phone login; third-party logins do not set it. When null or empty,
     * showNewUserLotteryDialog returns without posting anything.
     */
    private var lotteryUrl: String? = null
    /**
     * Theme color read in initData; it tints the selected terms icon and the one-tap link text.
     */
    private var appColor: Int = 0
    /**
     * Decides which field gets focus when initData runs: true focuses the phone field, false the
     * code/password fields. onNewIntent saves the phone field's focus here before running initData
     * again.
     */
    private var hasFocus: Boolean = true
    /**
     * Milliseconds left at the last countdown tick, written by myTimer.onTick. initLoginType shows
     * the remaining seconds while it is above 1000; for example, 42000 gives the send-code label
     * followed by "(42s)".
     */
    private var timer: Long = 0
    /**是否短信登录
     * false密码登录 true短信登录
     */
    private var loginByCode = true
    /**
     * Looks up every view in the inflated layout and sets click listeners on most of them, all
     * routed to onViewClicked. initData calls this first, so no lateinit view may be touched
     * before then.
     */
    private fun bindView(rootView: View) {
        leftBtn = rootView.findViewById(R.id.left_btn)
        toolbarTitle = rootView.findViewById(R.id.title_tv)
        etUserPhone = rootView.findViewById(R.id.et_user_phone)
        etUserPwd = rootView.findViewById(R.id.et_user_pwd)
        btnLogin= rootView.findViewById(R.id.btn_login)
        tv_register = rootView.findViewById(R.id.tv_register)
        tv_one_login = rootView.findViewById(R.id.tv_one_login)
        mTvPrivacy = rootView.findViewById(R.id.tv_privacy_agreement)
        mTvSelected = rootView.findViewById(R.id.tv_selected)
        tvFindPwd = rootView.findViewById(R.id.find_pwd)
        tvTitle = rootView.findViewById(R.id.tv_title)
        ll_pass_check = rootView.findViewById(R.id.ll_pass_check)
        iv_pass_check = rootView.findViewById(R.id.iv_pass_check)
        v_register_divider = rootView.findViewById(R.id.v_register_divider)
        ivWechat = rootView.findViewById(R.id.iv_login_wechat)
        ivQQ = rootView.findViewById(R.id.iv_login_qq)
        ivWeibo = rootView.findViewById(R.id.iv_login_weibo)
        ivAli = rootView.findViewById(R.id.iv_login_ali)
        mFlSelected = rootView.findViewById(R.id.fl_selected)
        mRlContainer = rootView.findViewById(R.id.rl_container)
        ll_phonePwd = rootView.findViewById(R.id.ll_phonePwd)
        etUserPhonePwd = rootView.findViewById(R.id.et_user_phonePwd)
        tvFindPhonePwd = rootView.findViewById(R.id.find_phonePwd)
        ivShowPwd = rootView.findViewById(R.id.iv_show_pwd)
        tvForgetPwd = rootView.findViewById(R.id.tv_forget_pwd)



        leftBtn.setOnClickListener { view: View -> onViewClicked(view) }
        btnLogin.setOnClickListener { view: View -> onViewClicked(view) }
        tv_register.setOnClickListener { view: View -> onViewClicked(view) }
        tv_one_login.setOnClickListener { view: View -> onViewClicked(view) }
        ll_pass_check.setOnClickListener { view: View -> onViewClicked(view) }
        ivWechat.setOnClickListener { view: View -> onViewClicked(view) }
        ivQQ.setOnClickListener { view: View -> onViewClicked(view) }
        ivWeibo.setOnClickListener { view: View -> onViewClicked(view) }
        tvFindPwd.setOnClickListener { view: View -> onViewClicked(view) }
        mTvPrivacy.setOnClickListener { view: View -> onViewClicked(view) }
        mFlSelected.setOnClickListener { view: View -> onViewClicked(view) }
        mRlContainer.setOnClickListener { view: View -> onViewClicked(view) }
        ivAli.setOnClickListener { view: View -> onViewClicked(view) }
        etUserPhonePwd.setOnClickListener { view: View -> onViewClicked(view) }
        tvFindPhonePwd.setOnClickListener { view: View -> onViewClicked(view) }
        ivShowPwd.setOnClickListener { view: View -> onViewClicked(view) }
        tvForgetPwd.setOnClickListener { view: View -> onViewClicked(view) }
    }


    /**
     * Layout the base activity inflates; bindView expects every id it looks up to exist in it.
     */
    override fun getContentView(): Int {
        return R.layout.activity_login
    }

    /**
     * Callback for the share SDK's getPlatformInfo call made in umShareLogin. Only onComplete
     * continues the login; onError and onCancel show a toast and close the loading dialog.
     */
    private val authListener = object : UMAuthListener {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        override fun onStart(platform: SHARE_MEDIA) {
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            // With no presenter attached, nothing happens: no login request is sent and no dialog
            // is shown.
            presenter?.let {
                when (platform) {
                    // Records a registration-source label before the request goes out. Platforms
                    // other than the listed ones leave the current value unchanged.
                    SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> UserManager2.setCurrentUserId("微信注册")
                    SHARE_MEDIA.QQ -> UserManager2.setCurrentUserId("QQ注册")
                    SHARE_MEDIA.SINA -> UserManager2.setCurrentUserId("微博注册")
                    else -> {
                    }
                }
                // Turns the platform data into login info and sends it. The answer comes back in
                // handleThirdLoginResult, or in handleError when the request fails.
                it.loginByThirdParty(ThirdPartyInfoUtils.buildLoginInfo(context, platform, data))
                showLoginDialog()
            }
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {
            // Shows the SDK's error message after the fixed prefix, then closes any open loading
            // dialog.
            ToastUtils2.showToast("授权登录失败：" + t.message)
            dismissLoginDialog()
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            ToastUtils2.showToast(getString(R.string.string_cancel))
            dismissLoginDialog()
        }
    }
    /**
     * Click dispatcher keyed by view id. The terms-box guard repeats in several branches: the
     * third-party, Ali and send-code actions stop with a warning while mTvSelected is not
     * selected.
     */
    @SuppressLint("InvalidRUsage")
    private fun onViewClicked(view: View) {
        when (view.id ){
            // Tapping the background container hides the soft keyboard.
            R.id.rl_container -> KeyboardUtils.hideSoftInput(this)
            R.id.left_btn -> finish()
            R.id.btn_login -> {
                // ClickUtils.isFastClick throttles repeated taps, so a double tap does not send
                // two login requests.
                if (ClickUtils.isFastClick()) return
                loginByPhone()
            }
            // Opens the login route again with the opposite of the current mode under
            // "loginByCode", which initData reads back. This link therefore swaps between code and
            // password login.
            R.id.tv_register -> NavigationUtils.loginByPhoneWithBundle(Bundle().apply {
                putBoolean("loginByCode", !loginByCode)
            }).navigation()
            // Shows an arrow popup with the pass-check description below the icon, centered
            // horizontally on it.
            R.id.ll_pass_check -> {
                PopupArrow(this).apply {
                    setArrowPosition(0)
                    setShowGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                    setContent(getString(R.string.me_login_pass_check_desc))
                }.showAsDropDown(iv_pass_check)
            }
            // Hands the one-tap login to NavigationUtils, passing this activity as the caller.
            R.id.tv_one_login -> NavigationUtils.skipOneLogin(context, null, this@LoginByPhoneActivity)

            // As in the QQ and Weibo branches below, the installed-app check comes before the
            // terms check. A missing app is therefore reported even while the terms box is
            // unchecked.
            R.id.iv_login_wechat -> {
                if (DensityUtils.isAppInstalled(activity, "com.tencent.mm")) {
                    if (!mTvSelected.isSelected) {
                        ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                        return
                    }
                    umShareLogin(SHARE_MEDIA.WEIXIN)
                } else {
                    ToastUtils2.showToastRes(R.string.check_we_chat)
                }
            }
            R.id.iv_login_qq -> {
                if (DensityUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
                    if (!mTvSelected.isSelected) {
                        ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                        return
                    }
                    umShareLogin(SHARE_MEDIA.QQ)
                } else {
                    ToastUtils2.showToastRes(R.string.check_qq)
                }
            }
            R.id.iv_login_weibo -> {
                if (DensityUtils.isAppInstalled(activity, "com.sina.weibo")) {
                    if (!mTvSelected.isSelected) {
                        ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                        return
                    }
                    umShareLogin(SHARE_MEDIA.SINA)
                } else {
                    ToastUtils2.showToastRes(R.string.check_wb)
                }
            }
            // Ali login checks only the terms box and does not look for an installed app.
            R.id.iv_login_ali -> {
                if (!mTvSelected.isSelected) {
                    ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                } else {
                    NavigationUtils.oneLoginAli(this)
                }
            }
            // In code mode this link sends an SMS code; in password mode it opens the
            // find-password screen instead.
            R.id.find_pwd -> {
                if (loginByCode) {
                    // Only the length is checked: any entry of exactly 11 characters passes, while
                    // a 10-character entry is rejected.
                    if (etUserPhone.text == null || etUserPhone.text.length != 11) {
                        ToastUtils2.showWarning(getString(R.string.input_right_phone))
                        return
                    }
                    if (!mTvSelected.isSelected) {
                        ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                        return
                    }
                    // The link is disabled before the request so repeated taps cannot resend.
                    // handleSendCodeResult then starts the countdown, and the link becomes
                    // clickable again when the countdown ends, when handleError runs, or when the
                    // slide check is cancelled.
                    tvFindPwd.isClickable = false
                    // With slide verification on, the code is sent only after
                    // SlidingVerifyActivity returns under request code 10002; see
                    // onActivityResult.
                    if (AppFeatureSwitch.isSlideVerifyCode()) {
                        KeyboardUtils.hideSoftInput(this)
                        NavigationUtils.startActivityForResultByPath(this, "/me/activity/SlidingVerifyActivity", null, 10002)
                    } else {
                        val params =SendCodeParams()
                        params.phone = etUserPhone.text.toString()
                        // Ali login sites use sendLoginCode and other sites use sendCode;
                        // onActivityResult makes the same choice.
                        if (SiteConfig.isAliLoginSite()){
                            presenter.sendLoginCode(params)
                        }else{
                            presenter.sendCode(params)
                        }
                    }
                }else {
                    // isAnimation chooses between a route with explicit open transitions and the
                    // plain navigateTo call. The tv_forget_pwd branch below makes the same choice.
                    if (isAnimation) {
                        ARouter.getInstance().build("/me/FindPwdActivity")
                            .withBoolean("isAnimation", true)
                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                            .navigation(context)
                    } else {
                        NavigationUtils.navigateTo("/me/FindPwdActivity")
                    }
                }
            }
            // Toggles the terms box and reruns the button check with a null editable, which
            // afterTextChanged ignores because it reads the fields directly. The choice is saved
            // under "terms_check", which initData restores on the next visit.
            R.id.fl_selected -> {
                mTvSelected.isSelected = !mTvSelected.isSelected
                afterTextChanged(null)
                SpUtils.putBoolean(this, "terms_check", mTvSelected.isSelected)
            }
            // Sends the second SMS code used in password mode when isShowPhonePwd() holds. Unlike
            // find_pwd, it calls sendCode on every site and skips the slide check.
            R.id.find_phonePwd -> {
                if (etUserPhone.text == null || etUserPhone.text.length != 11) {
                    ToastUtils2.showWarning(getString(R.string.input_right_phone))
                    return
                }
                if (!mTvSelected.isSelected) {
                    ToastUtils2.showWarning(resources.getString(R.string.register_msg))
                    return
                }
                //短信验证码登录
                tvFindPhonePwd.isClickable = false
                // The phone is sent exactly as typed, without trimming.
                val params =SendCodeParams()
                params.phone = etUserPhone.text.toString()
                presenter.sendCode(params)
            }
            R.id.iv_show_pwd->{
                // Flips the eye icon and the transformation together; a null transformation shows
                // the password as plain text.
                isShowPwd=!isShowPwd
                ivShowPwd.setImageResource(if (isShowPwd)R.drawable.icon_pwd_show else R.drawable.icon_pwd_hide)
                if (isShowPwd) {
                    etUserPwd.transformationMethod = null
                } else {
                    etUserPwd.transformationMethod = PasswordTransformationMethod.getInstance()
                }
                // Swapping the transformation can reset the cursor, so it is put back at the end
                // of the text.
                etUserPwd.setSelection(etUserPwd.text.length)
            }
            R.id.tv_forget_pwd-> {
                if (isAnimation) {
                    ARouter.getInstance().build("/me/FindPwdActivity")
                            .withBoolean("isAnimation", true)
                            .withTransition(R.anim.activity_open, R.anim.activity_un_anim)
                            .navigation(context)
                } else {
                    NavigationUtils.navigateTo("/me/FindPwdActivity")
                }
            }
        }
    }

    /**
     * Returning null leaves the status bar color to the base activity.
     */
    override fun getStatusBarColor(): String? {
        return null
    }

    /**
     * Builds the whole screen. onNewIntent runs it again when a new intent with extras but no
     * openid arrives.
     */
    override fun initData() {
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps thumbnail.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE)
        // Runs before any other step because every later line uses the lateinit views.
        bindView(rootView)

        AppStatisticUtils.getInstance().pageLogin()
        appColor = AppThemeInstance.getInstance().getThemeColor()

        // Empties the code/password field, including when the screen is rebuilt after onNewIntent.
        etUserPwd.setText("")
        // Fills oneLogin from the route extras; it must run before initLoginType reads that flag.
        ARouter.getInstance().inject(this);
        // 未注册时注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered check stops a second initData run from registering twice; onDestroy
            // unregisters.
            EventBus.getDefault().register(this)
        }

        // set span
        tvTitle.text = getString(R.string.app_name)

        // Two clickable spans cover fixed character ranges of the agreement string: 7 up to 13 and
        // 14 up to 20, end exclusive. The resource text must keep the linked words at exactly
        // those offsets in every language, or the links cover the wrong characters.
        val privacy = getString(R.string.me_login_privary_agreement)
        val pricacySS = SpannableString(privacy)
        // The first span opens the user agreement. PrivacyDialogUtils.show receives the portal
        // address and calls back with a flag that decides which address openWeb loads.
        pricacySS.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                PrivacyDialogUtils.show("https://portal.example/html/agreement.html") {
                    openAgreement(it)
                }
            }

            // Draws the link in the fixed link color with no underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    context,
                    R.color.color_ff0e70f9
                )
                ds.isUnderlineText = false
            }

            // A false flag opens the site-specific address; a true flag opens the portal address.
            private fun openAgreement(siteState: Boolean) {
                val url: String =
                    if (!siteState) "https://assets.example/html/agreement.html?siteId=YOUR_SITE_ID" else "https://portal.example/html/agreement.html"
                openWeb(url)
            }
        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The second span does the same for the privacy statement, using its own pair of
        // addresses.
        pricacySS.setSpan(object : ClickableSpan() {
            override fun onClick(p0: View) {
                PrivacyDialogUtils.show("https://portal.example/html/privacyStatement.html") {
                    openAgreement(it)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(
                    context,
                    R.color.color_ff0e70f9
                )
                ds.isUnderlineText = false
            }

            private fun openAgreement(siteState: Boolean) {
                val url: String = if (!siteState) "https://assets.example/html/privacyStatement.html?siteId=YOUR_SITE_ID"
                else "https://portal.example/html/privacyStatement.html"
                openWeb(url)
            }
        }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what makes the spans respond to taps.
        mTvPrivacy.movementMethod = LinkMovementMethod.getInstance()
        mTvPrivacy.text = pricacySS
        // The button starts disabled and grey. afterTextChanged, handleError and a failed
        // handleLoginResult turn it back on. The cast requires the layout to give the button a
        // GradientDrawable background.
        btnLogin.isEnabled = false
        (btnLogin.background as GradientDrawable).setColor(resources.getColor(R.color.login_btn_unselect))
        // Read on every initData run, so a new intent can change the transition behaviour.
        isAnimation = intent.getBooleanExtra("isAnimation", false)

        // Defaults to code login when the extra is absent; initLoginType may still force password
        // mode.
        loginByCode=intent.getBooleanExtra("loginByCode",true)
        if(loginByCode){
            tvFindPwd.isClickable = true
        }

        etUserPhone.addTextChangedListener(this)
        etUserPwd.addTextChangedListener(this)
        etUserPhonePwd.addTextChangedListener(this)
        // Builds the terms checkbox background from two icons, tinting the selected one with the
        // theme color via SRC_ATOP.
        val selectDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_selected_red)
        selectDrawable?.setColorFilter(appColor, PorterDuff.Mode.SRC_ATOP)
        val unSelectedDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.ic_normal)
        mTvSelected.background = getSelector(selectDrawable, unSelectedDrawable)
        // Sites that want the box unchecked by default skip restoring the saved "terms_check"
        // value; other sites get the last saved state back.
        if (!SiteConfig.isTermsUncheckedByDefault()) {
            mTvSelected.isSelected = SpUtils.getBoolean(this, "terms_check")
        }

        // initToolbar and initLoginType both read loginByCode, so they run after it is set above.
        initToolbar()
        initLoginType()
        // initLoginType has just focused the phone field. When hasFocus is false, focus moves to
        // the code/password fields, and the second request wins if that field can take focus.
        if (hasFocus) {
            etUserPhone.requestFocus()
        } else {
            etUserPwd.requestFocus()
            etUserPhonePwd.requestFocus()
        }
        // The pass-check icon comes with a larger bold title. Tablet-compatible sites read the
        // size from dimens instead of using the fixed 22 or 18.
        if (SiteConfig.isPassCheckShown()) {
            ll_pass_check.setVisibility(View.VISIBLE)
            tvTitle.textSize = if (AppFeatureSwitch.isFontSizeCompatibleTablets()) DensityUtils2.getSpDimen(context, R.dimen.sp_22) else 22f
            tvTitle.paint.isFakeBoldText = true
        } else {
            ll_pass_check.setVisibility(View.GONE)
            tvTitle.textSize = if (AppFeatureSwitch.isFontSizeCompatibleTablets()) DensityUtils2.getSpDimen(context, R.dimen.sp_18) else 18f
            tvTitle.paint.isFakeBoldText = false
        }
        // Each third-party icon appears only when its app id meta-data is present in the manifest
        // and the site switches allow it. The WeChat icon stays hidden on Ali login sites, which
        // show the Ali icon instead.
        if (!SiteConfig.isThirdPartyLoginHidden()) {
            if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("QQ_APPID"))) {
                ivQQ.setVisibility(View.VISIBLE)
            }
            if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("WECHAT_APPID")) && !SiteConfig.isAliLoginSite()) {
                ivWechat.setVisibility(View.VISIBLE)
            }
            if (!TextUtils.isEmpty(ManifestMetaUtils.getMetaData("WEIBO_APPKEY")) && AppFeatureSwitch.isOpenWeiBoLogin()) {
                ivWeibo.setVisibility(View.VISIBLE)
            }
            if (SiteConfig.isAliLoginSite()) {
                ivAli.setVisibility(View.VISIBLE)
            }
        }
        if(SiteConfig.isAliLoginSite()){
            // On Ali login sites, a secure keyboard is bound to the password field. Touching
            // either the phone or the password field brings it up through
            // SafeKeyboardTouchListener.
            val keyboard= SafeKeyboard.builder(this).showAnimation(false).dismissOnOutside(false).bindEditText(etUserPwd).setMaxLength(5).setKeyboardType(2).build()
            etUserPwd.setOnTouchListener(SafeKeyboardTouchListener(keyboard,6))
            etUserPhone.setOnTouchListener(SafeKeyboardTouchListener(keyboard,6))
        }
    }

    /**
     * Opens the URL in the in-app web route with the open transition and asks the page to use its
     * HTML title.
     */
    private fun openWeb(url: String) {
        ARouter.getInstance().build("/main/url").withParcelable("web_bean", WebBean(13, null, url)).withBoolean("getHtmlTitle", true).withTransition(R.anim.activity_open,R.anim.activity_un_anim).navigation(activity)
    }

    /**
     * An intent with no extras is ignored, and one carrying an "openid" extra only shows a toast.
     * Any other intent replaces the current one and rebuilds the screen, keeping focus on the
     * phone field if it had it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.extras != null) {
            val openID = intent.extras!!.getString("openid")
            // TextUtils.isEmpty treats null and "" alike, so a missing openid also takes the
            // rebuild path.
            if (TextUtils.isEmpty(openID)) {
                setIntent(intent)
                // Read before initData runs, because initData moves focus.
                hasFocus = etUserPhone.hasFocus()
                initData()
            } else {
                Toast.makeText(this, "LoginByPhoneActivity-openid:$openID", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Shows the back button and sets the title for the current mode.
     */
    private fun initToolbar() {
        leftBtn.visibility = View.VISIBLE
        if (loginByCode) {
            toolbarTitle.text = getString(R.string.me_login_by_code)
        } else {
            toolbarTitle.text = getString(R.string.me_login_code_psw)
        }
    }


    /**
     * Applies the current mode to the fields, the mode-switch link, the send-code links and the
     * input rules. initData calls it after loginByCode has been read.
     */
    private fun initLoginType() {
        etUserPhone.requestFocus()
        tv_one_login.setTextColor(appColor)
        // When oneLogin is false, these views keep the visibility the layout gives them.
        if (oneLogin){
            tv_one_login.visibility= View.VISIBLE
            v_register_divider.visibility=View.VISIBLE
        }
        // When the theme hides SMS login, password mode is forced and the mode-switch link and its
        // divider are removed, whatever the intent asked for.
        if (AppThemeInstance.getInstance().isHideSmsLogin) {
            loginByCode = false
            tv_register.visibility=View.GONE
            v_register_divider.visibility=View.GONE
        } else {
            tv_register.visibility=View.VISIBLE
            tv_register.text=getString(if (loginByCode)R.string.string_login_by_pass else R.string.string_login_by_code)
        }
        // A countdown still running from before a rebuild keeps the send-code link disabled and
        // shows the seconds left. Otherwise the link and icons for the mode are set up from
        // scratch.
        if(loginByCode&&timer>1000){
            tvFindPwd.text = activity.getString(R.string.pay_send_code) + "(" + timer / 1000 + "s)"
            tvFindPwd.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0e70f9))
            tvFindPwd.isClickable = false
        }else {
            tvFindPwd.isClickable = true
            if (loginByCode) {
                tvFindPwd.visibility=View.VISIBLE
                ivShowPwd.visibility=View.GONE
                tvForgetPwd.visibility=View.GONE
                tvFindPwd.text=getString(R.string.me_send_validate_code)
            } else {
                tvFindPwd.visibility=View.GONE
                ivShowPwd.visibility=View.VISIBLE
                tvForgetPwd.visibility=View.VISIBLE
            }
            // In password mode with the second-code row shown, a running countdown appears on
            // tvFindPhonePwd instead.
            if (isShowPhonePwd()&&timer>1000) {
                tvFindPhonePwd.text = activity.getString(R.string.pay_send_code) + "(" + timer / 1000 + "s)"
                tvFindPhonePwd.setTextColor(ContextCompat.getColor(activity, R.color.color_b7_99))
                tvFindPhonePwd.isClickable = false
            }
        }
        // The same field takes the SMS code in code mode and the password in password mode, so its
        // hint, input type and filters switch with the mode.
        etUserPwd.hint=getString(if (loginByCode) R.string.me_write_code else R.string.me_password)
        // The second-code row is shown only in password mode with the feature switch on; see
        // isShowPhonePwd.
        ll_phonePwd.visibility=if (isShowPhonePwd()) View.VISIBLE else View.GONE
        if (loginByCode) {
            // Code mode allows digits only, uses the web font, and caps the field at 6 characters.
            etUserPwd.inputType = InputType.TYPE_CLASS_NUMBER
            etUserPwd.typeface = WebFontManager.getInstance().typeface
            etUserPwd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
        } else {
            if(isShowPhonePwd()) {
                etUserPhonePwd.inputType = InputType.TYPE_CLASS_NUMBER
                etUserPhonePwd.typeface = WebFontManager.getInstance().typeface
                etUserPhonePwd.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(6))
                tvFindPhonePwd.setTextColor(ContextCompat.getColor(activity, R.color.color_22_99))
            }
            tvFindPwd.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0e70f9))
            // If any character in an insertion counts as Chinese under isChinese, the whole
            // insertion is rejected. For example, pasting "ab中" adds nothing, not even "ab".
            val inputFilterLimitChinese: InputFilter = object : InputFilter {
                override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                    for (i in start until end) {
                        if (isChinese(source[i])) {
                            return "" // 含有中文时，返回空的 CharSequence
                        }
                    }
                    return null // 返回null表示原CharSequence不需要修改
                }
            }
            // Password mode uses text input with the password variation.
            etUserPwd.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
            // The new filter array replaces the 6-character cap set in code mode, so a rebuilt
            // screen does not keep it. Input then passes through SpecialCharFilter, the Chinese
            // check and the emoji filter, in that order.
            etUserPwd.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(Integer.MAX_VALUE),
                SpecialCharFilter(),
                inputFilterLimitChinese,
                getInputFilterProhibitEmoji()
            )
        }
    }

    /**
     * Hides the keyboard, shows the loading dialog and sends the login request for the current
     * mode. Results arrive in handleLoginResult or handleError.
     */
    private fun loginByPhone() {
        showKeyboard(false)
        showLoginDialog()
        if (!loginByCode) {
            UserManager2.setCurrentUserId("手机号注册")
            val params = LoginParams()
            // The trimmed password is sent twice, through two different AppFeatureSwitch
            // transforms: processText for password and salted for oldPassword.
            params.password = AppFeatureSwitch.processText(etUserPwd.text.toString().trim())
            params.oldPassword = AppFeatureSwitch.salted(etUserPwd.text.toString().trim())
            params.phone = etUserPhone.text.toString()
            params.deviceToken = PushManager.getInstance().getClientid(context)
            // When the second-code row is shown, its code goes along as smsCode.
            if(isShowPhonePwd()){
                params.smsCode=etUserPhonePwd.text.toString()
            }
            presenter.loginByPhone(params)
        } else {
            UserManager2.setCurrentUserId("手机号注册")
            val params =LoginByCodeParams()
            // In code mode, the code is sent untrimmed together with the phone and the push client
            // id.
            params.authCode = etUserPwd.text.toString()
            params.phone = etUserPhone.text.toString()
            params.deviceToken = PushManager.getInstance().getClientid(context)
            presenter.loginByCode(params)
        }
    }

    /**
     * Starts an external login by opening a "jxxw" deep link. The link carries the site id, logo,
     * app name, package name, and this class name as the result target. If no activity can handle
     * the link, the exception is logged and a toast is shown.
     */
    private fun loginJxxw() {
        val appName = getAppName()
        val url = String.format(
                "jxxw://main/auth_login?siteId=%s&logo=%s&appName=%s&packageName=%s&resultActivity=%s",
                AppThemeInstance.getInstance().appTheme.siteId, AppThemeInstance.getInstance().logo,
                appName, activity.application.packageName,
                javaClass.name
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            Log.e("LoginUtils", "login: " + e.message)
            ToastUtils2.showToast("不支持的登录方式")
        }
    }

    /**
     * Results go to the share SDK first so third-party authorization can finish. Request code
     * 10002 is the slide-verification return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10004 -> {
            }
            // A successful slide check sends the code with the returned captcha id, making the
            // same site choice as the direct send path.
            10002 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val slidingVerifyId = data.getStringExtra("slidingVerifyId")
                val params = SendCodeParams()
                params.phone = etUserPhone.text.toString()
                params.captchaId = slidingVerifyId
                if (SiteConfig.isAliLoginSite()){
                    presenter.sendLoginCode(params)
                }else{
                    presenter.sendCode(params)
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelling the slide check makes the send-code link clickable again; it was
                // disabled before the check opened.
                tvFindPwd.isClickable = true
            }
            else -> {
            }
        }
    }

    /**
     * Starts third-party authorization for the given platform, with the SDK set to authorize when
     * fetching user info. Results come back to authListener.
     */
    private fun umShareLogin(platform: SHARE_MEDIA) {
        val config = UMShareConfig()
                .isNeedAuthOnGetUserInfo(true)
        UMShareAPI.get(this).setShareConfig(config)
        UMShareAPI.get(this).getPlatformInfo(this, platform, authListener)
    }

    /**
     * Shared error path for presenter requests: closes the dialog, re-enables the button and shows
     * the message. type names the logic class that failed. A login failure sets result code -2 on
     * this activity, and a send-code failure makes both send-code links clickable again.
     */
    override fun handleError(isConnected: Boolean, type: String?, code: Int, msg: String?) {
        dismissLoginDialog()
        btnLogin.isEnabled = true
        ToastUtils2.showToast(msg)
        if (LoginLogic::class.java.name == type || LoginByCodeLogic::class.java.name == type) {
            setResult(-2, intent)
        } else if (SendCodeLogic::class.java.name == type) {
            tvFindPwd.isClickable = true
            tvFindPhonePwd.isClickable = true
        }
    }

    /**
     * Creates the loading dialog on first use and shows the same instance on later calls.
     */
    private fun showLoginDialog() {
        if (loginDialog == null) {
            loginDialog = LoadingDialogUtils.createLoadingDialog(this, "正在登录…", false, null)
        }
        loginDialog!!.show()
    }

    /**
     * Shows the new-user lottery dialog 500 ms later on whichever activity is on top, since this
     * one has just finished. Does nothing when lotteryUrl is empty.
     */
    private fun showNewUserLotteryDialog() {
        if (TextUtils.isEmpty(lotteryUrl)) {
            return
        }
        // The URL is copied before posting, so the delayed block uses the value from the moment of
        // the call.
        val url = lotteryUrl
        Handler(Looper.getMainLooper()).postDelayed({
            val application = BaseApplication.instance() ?: return@postDelayed
            val currentActivity = application.activityLifecycleManager.topActivity
            // The dialog needs a FragmentActivity's fragment manager; if the top activity is not
            // one, or there is none, the dialog is skipped.
            if (currentActivity == null || currentActivity !is FragmentActivity) {
                return@postDelayed
            }
            NewAccountLotteryDialog.newInstance(url).show(currentActivity.supportFragmentManager)
        }, 500)
    }

    /**
     * Callbacks required by LoginWrapper.View that this screen leaves empty.
     */
    override fun handlePersonalIntegral(response: PersonalIntegralResponse) {}
    override fun handlePersonalIntegralHZ(response: BaseResponse3<AddIntegralHZResponse>) {}
    override fun handleQueryMyAccount(result: MyAccountResponse) {}
    /**
     * Asks the presenter for user details; the answer arrives in handleUserInfo.
     */
    private fun requestUserDetail(userId: String, us: String) {
        val params = UserInfoParams()
        params.userId = userId
        params.us = us
        presenter.getUserInfoDetail(params)
    }

    /**
     * After a code is sent, shows a toast and starts the 60-second countdown that locks the
     * send-code links.
     */
    override fun handleSendCodeResult(data: CommonResponse) {
        ToastUtils2.showToast(getString(R.string.string_code_send_success))
        myTimer!!.start()
    }

    /**
     * Handles phone and code login results. A non-200 status closes the dialog, re-enables the
     * button and shows the server message.
     */
    override fun handleLoginResult(data: LoginResult) {
        if (data.status == 200) {
            // needCheck == 1 sends the user to ID-card verification. User details are not fetched
            // and the loading dialog is dismissed.
            if (data.getNeedCheck() == 1) {
                dismissLoginDialog()
                NavigationUtils.openIdCardVerify(this, data)
            } else {
                // isFirstLogin and lotteryUrl are kept for handleNextStep and the lottery dialog
                // once the user details come back.
                isFirstLogin = data.isFirstLogin
                lotteryUrl = data.lotteryUrl
                requestUserDetail(data.id, data.getUs())
            }
        } else {
            dismissLoginDialog()
            btnLogin.isEnabled = true
            ToastUtils2.showToast(data.msg)
        }
    }

    override fun handleFindByVerifyPhone(result: Boolean) {
    }

    /**
     * Last step of a successful login: clears focus, stores the user, reports it, posts
     * LoginSuccessEvent with the user id, and moves on.
     */
    override fun handleUserInfo(data: UserInfoBean) {
        etUserPhone.clearFocus()
        etUserPwd.clearFocus()
        // Saving happens before handleNextStep, which reads isLoggedIn from the same UserManager2
        // instance.
        UserManager2.getInstance().saveUserInfo(data)
        PageInfoUtils.reportUserInfo()
        // 发送登录成功事件
        EventBus.getDefault().post(LoginSuccessEvent(data.getId()))
        handleNextStep()
    }

    /**
     * Picks the screen after login by checking three cases in order. First, forced phone binding
     * when the user is not logged in. Second, the invite-code page for first logins with
     * invitations enabled. Otherwise it returns RESULT_OK and finishes. Example: with forced
     * binding off, isFirstLogin true and invitations on, the invite page opens.
     */
    private fun handleNextStep() {
        dismissLoginDialog()
        // This screen stays open while the user binds a phone. onBindPhoneNum finishes it once a
        // bound phone arrives with forced binding on.
        if (AppFeatureSwitch.isForceBindPhone() && !UserManager2.getInstance().isLoggedIn) {
            ARouter.getInstance()
                    .build("/me/bindPhone")
                    .withBoolean("BIND_PHONE", false)
                    .navigation(this)
        } else if (isFirstLogin && AppFeatureSwitch.isInvitationCodeEnabled()) {
            // The invite branch finishes this activity only in onArrival, after the web route is
            // reached, and then queues the lottery dialog.
            val webBean = WebBean(18, resources.getString(R.string.me_invite_friend), "https://portal.example/h5/h5-integral/#/pages/inviteCode/my")
            ARouter.getInstance().build("/main/url")
                    .withParcelable("web_bean", webBean)
                    .withBoolean("getHtmlTitle", false)
                    .navigation(activity, object : NavCallback() {
                        override fun onArrival(postcard: Postcard) {
                            activity.finish()
                            showNewUserLotteryDialog()
                        }
                    })
        } else {
            // Default branch: returns RESULT_OK with the current intent to the caller, then
            // finishes.
            setResult(RESULT_OK,intent)
            finish()
            showNewUserLotteryDialog()
        }
    }

    /**
     * Stores the registered user's id, name, phone and sex through UserInfoStore.
     */
    private fun updateUserInfo(result: RegisterResult) {
        UserInfoStore.saveUser(result.id, result.username, result.phone, result.sex)
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    private fun dismissLoginDialog() {
        if (loginDialog != null && loginDialog!!.isShowing) {
            loginDialog!!.dismiss()
        }
    }

    override fun handleSiteInfoResult(data: RequestSiteInfoResult?) {}
    /**
     * Third-party result. On status 200 the first-login flag is kept and user details are
     * requested; otherwise the dialog closes and the server message is shown. lotteryUrl is not
     * set on this path.
     */
    override fun handleThirdLoginResult(data: ThirdLoginResult) {
        if (data.status == 200) {
            isFirstLogin = data.isFirstLogin
            requestUserDetail(data.user.id, data.getUs())
        } else {
            dismissLoginDialog()
            ToastUtils2.showToast(data.msg)
        }
    }

    /**
     * The presenter must be a LoginPresenter; any other implementation fails the cast.
     */
    override fun setPresenter(presenter: LoginWrapper.Presenter) {
        this.presenter = presenter as LoginPresenter
    }

    /**
     * Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    /**
     * Recomputes the login button from all three fields after any edit, and also after the terms
     * box toggles (called with null). The phone must be 11 characters and the terms box checked.
     * Code mode then needs 4 to 6 characters; password mode needs at least 6. For example, in code
     * mode "12345" enables the button and "123" disables it.
     */
    override fun afterTextChanged(editable: Editable?) {
        val userPhone = etUserPhone.text.toString()
        val userPwd = etUserPwd.text.toString()
        val userPhonePwd=etUserPhonePwd.text.toString()
        if (userPhone == null || userPhone.length != 11 || !mTvSelected.isSelected ||
            userPwd == null) {
            btnLogin.isEnabled = false
            (btnLogin.background as GradientDrawable).setColor(resources.getColor(R.color.login_btn_unselect))
        } else {
            if(isShowPhonePwd()){
                // With the second-code row shown, the password needs at least 6 characters and the
                // second code 4 to 6. For example, "abc123" with "0000" enables the button, while
                // "abc123" with "123" disables it.
                if(userPwd.length>=6&&6>=userPhonePwd.length&&userPhonePwd.length>=4){
                    btnLogin.isEnabled = true
                    (btnLogin.background as GradientDrawable).setColor(AppThemeInstance.getInstance().getThemeColor())
                } else {
                    btnLogin.isEnabled = false
                    (btnLogin.background as GradientDrawable).setColor(resources.getColor(R.color.login_btn_unselect))
                }
            }else {
                // && binds tighter than ||, so this reads as (code mode and 4 to 6 characters) or
                // (password mode and at least 6 characters).
                if (6 >= userPwd.length && loginByCode && userPwd.length >= 4 || !loginByCode && userPwd.length >= 6) {
                    btnLogin.isEnabled = true
                    (btnLogin.background as GradientDrawable).setColor(AppThemeInstance.getInstance().getThemeColor())
                } else {
                    btnLogin.isEnabled = false
                    (btnLogin.background as GradientDrawable).setColor(resources.getColor(R.color.login_btn_unselect))
                }
            }
        }
    }

    /**
     * EventBus handler for a finished registration: puts the new phone into the phone field and
     * saves the user. An event with an empty phone is ignored.
     */
    @Subscribe
    fun onRegisterSuccess(registerSuccess: RegisterResult) {
        if (!TextUtils.isEmpty(registerSuccess.phone)) {
            // Setting the text triggers afterTextChanged, so the button state follows the new
            // phone.
            etUserPhone.setText(registerSuccess.phone)
            updateUserInfo(registerSuccess)
        }
    }

    /**
     * EventBus handler for phone binding: when forced binding is on and the event carries a phone
     * number, this screen closes.
     */
    @Subscribe
    fun onBindPhoneNum(event: BindPhoneEvent?) {
        if (event != null && !TextUtils.isEmpty(event.phoneNum)) {
            if (AppFeatureSwitch.isForceBindPhone()) {
                finish()
            }
        }
    }

    /**
     * When the screen was opened with isAnimation, the close animation replaces the default exit
     * transition; it is applied right after super.finish().
     */
    override fun finish() {
        super.finish()
        if (isAnimation) {
            overridePendingTransition(0, R.anim.activity_close)
        }
    }

    /**
     * Stops the countdown and unregisters from EventBus. Setting myTimer to null makes a second
     * pass skip the timer block.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (myTimer != null) {
            myTimer!!.onFinish() // 先恢复按钮状态再取消倒计时
            myTimer!!.cancel()
            myTimer = null
        }
        // 注销事件总线
        EventBus.getDefault().unregister(this)
    }

    /**
     * Builds an input filter that drops characters flagged by getIsSp; a flagged character also
     * drops the character after it. For example, "a!bc" becomes "ac": 'a' is kept, '!' is flagged
     * so 'b' is skipped with it, and 'c' is kept.
     */
    fun getInputFilterProhibitSP(): InputFilter {
        return InputFilter { source, start, end, dest, dstart, dend ->
            val buffer = StringBuffer()
            var i = start
            while (i < end) {
                val codePoint = source[i]
                if (!getIsSp(codePoint)) {
                    buffer.append(codePoint)
                }else{
                    i++
                }
                i++
            }
            // For Spanned input, the spans of the original range are copied onto the filtered
            // text, which then replaces the insertion.
            if (source is Spanned) {
                val sp = SpannableString(buffer)
                TextUtils.copySpansFrom(source as Spanned, start, end, null, sp, 0)
                sp
            } else {
                buffer
            }
        }
    }

    /**
     * Flags any character whose Character.getType category is above LETTER_NUMBER (10), which
     * covers other numbers, spaces, controls, punctuation and symbols. '#' is let through. For
     * example, 'a' (type 2) and '5' (type 9) pass, while '!' (type 24) is flagged.
     */
    fun getIsSp(codePoint: Char): Boolean {
        if (codePoint == '#'){
            return false
        }
        return Character.getType(codePoint) > 10
    }

    //禁用emoji
    fun getInputFilterProhibitEmoji(): InputFilter {
        // Works like the special-character filter but uses getIsEmoji. An emoji stored as a
        // surrogate pair is flagged on its high surrogate, and the low surrogate is skipped with
        // it, so both chars go. Spans are copied only when nothing was removed; otherwise plain
        // text is returned.
        return InputFilter { source, start, end, dest, dstart, dend ->
            val buffer = StringBuffer()
            var i = start
            while (i < end) {
                val codePoint = source[i]
                if (!getIsEmoji(codePoint)) {
                    buffer.append(codePoint)
                } else {
                    i++
                }
                i++
            }
            if (source is Spanned && buffer.length == end - start) {
                val sp = SpannableString(buffer)
                TextUtils.copySpansFrom(source as Spanned, start, end, null, sp, 0)
                sp
            } else {
                buffer
            }
        }
    }

    /**
     * Flags any char outside 0x0, tab, line feed, carriage return, 0x20..0xD7FF and
     * 0xE000..0xFFFD. For a 16-bit Char that leaves surrogates (0xD800..0xDFFF), the other control
     * chars below 0x20, and 0xFFFE/0xFFFF. The 0x10000..0x10FFFF range cannot match a single Char.
     */
    fun getIsEmoji(codePoint: Char): Boolean {
        return !(codePoint.code == 0x0 || codePoint.code == 0x9 || codePoint.code == 0xA || codePoint.code == 0xD
                || codePoint.code in 0x20..0xD7FF || codePoint.code in 0xE000..0xFFFD
                || codePoint.code in 0x10000..0x10FFFF)
    }

    /**
     * Returns the app's label from PackageManager as a string, or an empty string when the lookup
     * throws.
     */
    fun getAppName(): String {
        try {
            //获取应用信息
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .loadLabel(context.packageManager)
            return "$info"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /** 自定义倒计时类  */
    var myTimer: CountDownTimer? = object : CountDownTimer(60000, 1000) {
        // Runs once a second over the 60-second countdown. Besides updating the links, it stores
        // millisUntilFinished in timer so initLoginType can restore the countdown after a rebuild.
        override fun onTick(millisUntilFinished: Long) {
            if(this@LoginByPhoneActivity.tvFindPwd!=null) {
                timer=millisUntilFinished
                // In code mode the link stays unclickable for the whole countdown; in password
                // mode it remains a clickable find-password link.
                tvFindPwd.isClickable = !loginByCode
                if (loginByCode) {
                    tvFindPwd.text = activity.getString(R.string.pay_send_code) + "(" + millisUntilFinished / 1000 + "s)"
                    tvFindPwd.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0e70f9))
                    val msp = SpannableString(tvFindPwd.getText())
                    // The color span starts at index 4 of the label text and runs to its end.
                    msp.setSpan(ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff0e70f9)), 4, msp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tvFindPwd.text = msp
                }else{
                    tvFindPwd.text=getString(R.string.me_find_password)
                    tvFindPwd.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0e70f9))
                    // In password mode with the second-code row, the countdown appears on the
                    // second-code link instead.
                    if(isShowPhonePwd()){
                        tvFindPhonePwd.text = activity.getString(R.string.pay_send_code) + "(" + millisUntilFinished / 1000 + "s)"
                        tvFindPhonePwd.setTextColor(ContextCompat.getColor(activity, R.color.color_b7_99))
                        val msp = SpannableString(tvFindPhonePwd.getText())
                        msp.setSpan(ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff0e70f9)), 4, msp.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        tvFindPhonePwd.text = msp

                    }
                }
            }
        }

        // Restores the idle labels and colors and makes both links clickable again; the
        // second-code link is restored only while its row applies.
        override fun onFinish() {
            if(this@LoginByPhoneActivity.tvFindPwd==null){
                finish()
            }else{
            tvFindPwd.setTextColor(ContextCompat.getColor(activity, R.color.color_22_99))
            tvFindPwd.text=if(loginByCode)getString(R.string.me_send_validate_code)else getString(R.string.me_find_password)
            tvFindPwd.isClickable = true
            if (isShowPhonePwd()) {
                tvFindPhonePwd.setTextColor(ContextCompat.getColor(activity, R.color.color_22_99))
                tvFindPhonePwd.text = getString(R.string.me_send_validate_code)
                tvFindPhonePwd.isClickable = true
            }
        }
        }
    }

    /**
     * True only in password mode with the AppFeatureSwitch phone-password option on. It decides
     * whether the second-code row is shown, checked in afterTextChanged, and sent as smsCode.
     */
    fun isShowPhonePwd(): Boolean {
        return AppFeatureSwitch.isShowPhonePwd()&&!loginByCode
    }


    companion object {
        @JvmStatic
        fun getSelector(
            drawableSelected: Drawable?,
            drawableNormal: Drawable?
        ): Drawable {
            val stateListDrawable = StateListDrawable()
            // StateListDrawable uses the first matching state set, so the selected icon is added
            // before the not-selected one.
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected),
                    drawableSelected)
            stateListDrawable.addState(intArrayOf(-android.R.attr.state_selected),
                    drawableNormal)
            return stateListDrawable
        }
        /**
         * Treats CJK ideographs as Chinese, and also general punctuation, CJK symbols and
         * halfwidth/fullwidth forms. So an em dash (U+2014) or a fullwidth 'Ａ' (U+FF21) is
         * rejected by the password filter as well.
         */
        @JvmStatic
        fun isChinese(c: Char): Boolean {
            val ub: Character.UnicodeBlock = Character.UnicodeBlock.of(c)
            return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                    ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                    ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                    ub === Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                    ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                    ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
        }
    }

}
