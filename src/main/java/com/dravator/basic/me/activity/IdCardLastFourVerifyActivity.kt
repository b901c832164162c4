/*
 * Verifies an account by asking for the last four characters of an ID card, then stores the user's
 * info and closes on success. initData must run ARouter injection first so userId and us from the
 * route extras are set before verify and getUserInfo read them. verify sends userId and the
 * entered characters to identityAuth. Success chains into getUserInfo; status 1000 offers a
 * two-button dialog whose confirm leaves for login; 1001 shows a single-button notice; any other
 * status toasts the server message. getUserInfo tags the user bean with us, saves it, posts events
 * and finishes.
 */
package com.dravator.basic.me.activity

import android.content.DialogInterface
import android.graphics.Typeface
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.api.UserApiService
import org.greenrobot.eventbus.EventBus
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.SizeUtils
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.common.utils.ToastUtils2
import com.dravator.basic.core.base.BaseActivity
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.model.events.AddIntegralEvent
import com.dravator.basic.dao.model.events.LoginSuccessEvent
import com.dravator.basic.dao.model.params.user.IdentityAuthParams
import com.dravator.basic.dao.model.params.user.UserInfoParams
import com.dravator.basic.dao.model.response.user.UserInfoBean
import com.dravator.basic.me.R
import com.dravator.basic.me.widget.IdCardLastFourView
import dialog.ShareDialog
import app.helper.RxLifecycleUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@Route(path = "/me/activity/IdCardLastFourVerifyActivity")
open class IdCardLastFourVerifyActivity : BaseActivity<Nothing>() {

    /**
     * Filled from the "user_id" extra by ARouter injection; it stays null if the extra is absent
     * and is then sent as a null userId.
     */
    @Autowired(name = "user_id")
    var userId: String? = null

    @Autowired(name = "us")
    var us: String? = null

    /**
     * Assigned in bindView during initData; being lateinit, any access before that throws.
     */
    private lateinit var left_btn: ImageButton
    private lateinit var title_tv: TextView
    lateinit var lastFourView: IdCardLastFourView
    private lateinit var tvVerify: TextView
    /**
     * Assigned only when identityAuth returns status 1000.
     */
    lateinit var failedDialog: ShareDialog

    override fun getContentView(): Int = R.layout.activity_id_card_verify

    /**
     * The back button and title come from the given root view, while the input view and verify
     * button are looked up on the activity itself.
     */
    private fun bindView(view: View) {
        left_btn = view.findViewById(R.id.left_btn)
        title_tv = view.findViewById(R.id.title_tv)
        lastFourView = findViewById(R.id.lastFourView)
        tvVerify = findViewById(R.id.tv_verify)
    }

    override fun initData() {
        // Injection must come first, because verify and getUserInfo read userId and us.
        ARouter.getInstance().inject(this)
        bindView(rootView)
        left_btn.apply {
            visibility = View.VISIBLE
            setImageResource(R.drawable.ic_left_back_black)
            setOnClickListener {
                onBackPressed()
            }
        }
        title_tv.text = getText(R.string.string_id_verify)

        tvVerify.setOnClickListener {
            // Only the length is checked here. For example, "12" shows the input tip and sends no
            // request, while four or more characters go to verify.
            val lastFourOrEmpty = lastFourView.getLastFourOrEmpty()
            if (lastFourOrEmpty.length < 4) {
                ToastUtils2.showShortRes(R.string.string_id_input_tip)
                return@setOnClickListener
            }
            verify(lastFourOrEmpty)
        }
    }

    private fun verify(verify: String) {
        val params = IdentityAuthParams()
        params.userId = userId
        params.idLastFour = verify

        RetrofitManager.getInstance().create(UserApiService::class.java).identityAuth(params.mapNotNull)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this@IdCardLastFourVerifyActivity))
            .subscribe(object : Observer<BaseResponse> {
                override fun onSubscribe(d: Disposable) {

                }

                // The status is checked only after isSuccess is false, so a successful response
                // never reaches the 1000 or 1001 branches.
                override fun onNext(baseResponse: BaseResponse) {
                    val code = baseResponse.status
                    if (baseResponse.isSuccess) {
                        getUserInfo()
                    } else if (code == 1000) {
                        failedDialog = ShareDialog.DialogBuilder(this@IdCardLastFourVerifyActivity)
                            .setTitleTextSize(15)
                            .setWidth(280f)
                            .setTitle("验证失败，是否以新账号身份登录？")
                            .setContent("使用新账号身份，原账号内容将被全部删除")
                            .setTitleColor(R.color.black)
                            .setContentColor(R.color.gray)
                            .setLineColor(R.color.gray_p0)
                            .setConfirmColor(R.color.color_theme_red)
                            .setCancelTextRes(R.string.cancel)
                            .setConfirmTextRes(R.string.confirm)
                            .setCallback(object : ShareDialog.ActionCallback {
                                // This screen closes before the login screen opens, so going back
                                // from login does not return here.
                                override fun onConfirm() {
                                    this@IdCardLastFourVerifyActivity.finish()
                                    NavigationUtils.openLogin(this@IdCardLastFourVerifyActivity)
                                }

                                override fun onCancel() {
                                }

                                override fun onInput(context: String?) {
                                }
                            })
                            .setOnShowListener(object : DialogInterface.OnShowListener {
                                override fun onShow(dialog: DialogInterface?) {
                                    // The builder returns before failedDialog is assigned, and
                                    // showDialog runs after that. By the time onShow fires, the
                                    // field is set, and the title typeface is reset to the
                                    // default.
                                    failedDialog.getTitleView().typeface = Typeface.DEFAULT
                                }
                            })
                            .build()
                        failedDialog.showDialog()
                    } else if (code == 1001) {
                        // All of this dialog's callbacks are empty, so dismissing it leads to no
                        // further action on this screen.
                        ShareDialog.DialogBuilder(this@IdCardLastFourVerifyActivity)
                            .setContent("验证失败已超5次，账号已被锁定，请24小时后重试")
                            .setContentPadding(SizeUtils.dp2px(15f), SizeUtils.dp2px(20f), SizeUtils.dp2px(15f), SizeUtils.dp2px(20f))
                            .setContentColor(R.color.black)
                            .setLineColor(R.color.gray_p0)
                            .setConfirmColor(R.color.color_theme_red)
                            .setConfirmText("好的").setSingleButton(true)
                            .setCallback(object : ShareDialog.ActionCallback {
                                override fun onConfirm() {
                                }

                                override fun onCancel() {
                                }

                                override fun onInput(context: String?) {
                                }
                            }).build().showDialog()
                    } else {
                        ToastUtils2.showShort(baseResponse.msg)
                    }
                }

                override fun onError(e: Throwable) {
                    // Transport or parsing errors show a generic tip instead of a server message,
                    // and the stack trace is printed.
                    ToastUtils2.showShort(getString(R.string.verify_failed_tip))
                    e.printStackTrace()
                }

                override fun onComplete() {

                }
            })
    }


    private fun getUserInfo() {
        val params = UserInfoParams()
        // User info is fetched for the same userId that was just verified.
        params.userId = userId
        RetrofitManager.getInstance().create(UserApiService::class.java).fetchUserInfo(params.map)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindActivity(this@IdCardLastFourVerifyActivity))
            .subscribe(object : Observer<UserInfoBean?> {

                override fun onSubscribe(disposable: Disposable) {}

                override fun onNext(userInfoBeanBaseResponse: UserInfoBean) {
                    userInfoBeanBaseResponse?.let {
                        // The "us" value from the route is attached to the bean before saving, so
                        // the stored user info carries it.
                        it.setUs(us)
                        UserManager2.getInstance().saveUserInfo(it)
                        // Posts a login-success event for userId, followed by two
                        // AddIntegralEvents that differ only in their last argument, 8 and 12.
                        EventBus.getDefault().post(LoginSuccessEvent(userId))
                        EventBus.getDefault().post(
                            AddIntegralEvent(
                                "",
                                0,
                                8
                            )
                        )
                        EventBus.getDefault().post(
                            AddIntegralEvent(
                                "",
                                0,
                                12
                            )
                        )
                        // The screen closes only after the save and the event posts. On error it
                        // stays open, so the user can try again.
                        finish()
                    }
                }

                override fun onError(throwable: Throwable) {
                    // Uses the same tip as a failed verification, so the user cannot tell a failed
                    // info fetch from a failed identity check.
                    ToastUtils2.showShort(getString(R.string.verify_failed_tip))
                    throwable.printStackTrace()
                }

                override fun onComplete() {}
            })
    }
}
