/*
 * Shows a four-entry wallet panel (balance, coupon count, today's coins, cash earnings) inside the
 * profile screen, filled from three independent sources. O2O user info from the presenter supplies
 * balance and payType. A direct Retrofit call supplies the coupon total, and the statics call
 * supplies coins and cash. Every callback writes only its own fields and then rebuilds the whole
 * list through updateWalletList, so responses may arrive in any order. Failures zero the affected
 * fields. initWidget must run before any rebuild, clearUserData hides and zeroes the panel, and
 * setUserData shows it again.
 */
package com.dravator.basic.me.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.http.RetrofitManager
import com.dravator.basic.core.utils.NavigationUtils
import com.dravator.basic.dao.appConfig.UserManager2
import com.dravator.basic.dao.logic.user.O2oUserInfoLogic
import com.dravator.basic.dao.model.params.user.O2OBaseParams
import com.dravator.basic.dao.model.response.subscribe.WalletBean
import com.dravator.basic.dao.model.response.user.CouponParam
import com.dravator.basic.dao.model.response.user.CouponResponse
import com.dravator.basic.dao.model.response.user.O2OObjResponse
import com.dravator.basic.dao.model.response.user.O2oTokenResponse
import com.dravator.basic.dao.model.response.user.StaticsInfoResponse
import com.dravator.basic.me.R
import com.dravator.basic.me.adapter.WalletHuiZhouAdapter
import com.dravator.xinhuasdk.widget.rclayout.RCImageView
import app.api.UserApiService
import app.helper.IconLoader
import app.helper.RxLifecycleUtils

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

@Route(path = "/me/MeHuiZhouFragment")
class MeHuiZhouFragment : MeStyle3Fragment() {

    /**
     * Created in initWidget; any updateWalletList call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var walletAdapter: WalletHuiZhouAdapter
    /**
     * These wallet figures start at zero, are zeroed together by resetWalletList, and are zeroed
     * individually when their own request fails.
     */
    private var balance = "0"
    private var payType = 0
    private var cashBalance = "0".toDouble()
    private var todayCoin = 0
    private var couponCount = 0

    /**
     * One list instance is cleared and refilled on every rebuild and handed to the adapter each
     * time.
     */
    private val walletList: ArrayList<WalletBean> = ArrayList()

    //我的钱包点击更多
    private fun onWalletMoreClick() {
        NavigationUtils.openUrl(
            context,
            "https://activity.example/statics/hui-coins-h5/#/?appId=YOUR_APP_ID&hideTopView=1&showstatusbar=0&isFullScreen=1"
        )
    }

    /**
     * Fetches coupons with the user token and stores only the total. Success, a failed response
     * and an error all end in a rebuild, so the coupon entry never keeps a stale count.
     */
    private fun requestCoupon(utoken: String) {
        val userApi = RetrofitManager.getInstance().create(UserApiService::class.java)
        val param = CouponParam()
        // Only page 1 of 10 is requested; couponCount comes from t.total, so it can exceed 10.
        param.pageSize = 10
        param.pageNum = 1
        param.status = 0
        // The network call runs on the IO scheduler and callbacks come back on the main thread,
        // which updateWalletList needs because it touches the adapter.
        userApi.getMyCoupon(utoken, "huizhou", param)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycleUtils.bindToContext(context)).subscribe(object :
                Observer<CouponResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
                override fun onError(e: Throwable) {
                    couponCount = 0
                    updateWalletList()
                    e.printStackTrace()
                }

                override fun onNext(t: CouponResponse) {
                    if (t.isSuccess) {
                        couponCount = t.total
                        updateWalletList()
                    } else {
                        couponCount = 0
                        updateWalletList()
                    }
                }
            })
    }

    /**
     * Fills todayCoin and cashBalance from the statics response; anything other than a successful
     * response with a non-null obj resets both to zero.
     */
    private fun requestGoldCoin(token: String) {
        val userApiService: UserApiService = RetrofitManager.getInstance().create(UserApiService::class.java)
        userApiService.getStaticsInfo(token).subscribeOn(Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()
        ).compose(RxLifecycleUtils.bindToContext(context))
            .subscribe(object : Observer<StaticsInfoResponse> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(staticsInfoResponse: StaticsInfoResponse) {
                    if (staticsInfoResponse.isSuccess && staticsInfoResponse.obj != null) {
                        cashBalance = staticsInfoResponse.obj.balance
                        todayCoin = staticsInfoResponse.obj.todayCoin
                        updateWalletList()
                    } else {
                        cashBalance = "0".toDouble()
                        todayCoin = 0
                        updateWalletList()
                    }
                }

                override fun onError(e: Throwable) {
                    cashBalance = "0".toDouble()
                    todayCoin = 0
                    updateWalletList()
                    e.printStackTrace()
                }

                override fun onComplete() {}
            })
    }

    /**
     * Zeroes all five figures at once, including balance and payType, which otherwise change only
     * through user info or handleError.
     */
    private fun resetWalletList() {
        balance = "0"
        payType = 0
        cashBalance = "0".toDouble()
        todayCoin = 0
        couponCount = 0
        updateWalletList()
    }

    /**
     * Always rebuilds exactly four entries in a fixed order. For example, balance "12.5",
     * couponCount 3, todayCoin 20 and cashBalance 0.0 produce the values "12.5", "3", "20" and
     * "0.0"; Double.toString keeps the ".0".
     */
    private fun updateWalletList() {
        walletList.clear()
        // Only the balance entry carries payType; the others use the two-argument WalletBean
        // constructor.
        walletList.add(WalletBean(balance, "\u4f59\u989d", payType))
        walletList.add(WalletBean(couponCount.toString(), "\u5361\u5238"))
        walletList.add(WalletBean(todayCoin.toString(), "\u91d1\u5e01"))
        walletList.add(WalletBean(cashBalance.toString(), "\u73b0\u91d1\u6536\u76ca"))
        walletAdapter.setList(walletList)
    }

    override fun clearUserData() {
        super.clearUserData()
        viewBinding.flContent.visibility = View.GONE
        resetWalletList()
    }

    /**
     * Reacts only when the failing logic is O2oUserInfoLogic, compared case-insensitively by class
     * name; a null logicName becomes "" and never matches.
     */
    override fun handleError(_success: Boolean, logicName: String?, errorCode: Int, errorMsg: String?) {
        super.handleError(_success, logicName, errorCode, errorMsg)
        if (O2oUserInfoLogic::class.java.name.equals(logicName ?: "", true)) {
            payType = 0
            balance = "0"
            updateWalletList()
        }
    }

    /**
     * Runs when no stored utoken existed: once a token arrives, the coupon request that
     * requestO2oUserInfo skipped is made with it.
     */
    override fun handleO2oToken(response: O2oTokenResponse?) {
        super.handleO2oToken(response)
        if (response != null) {
            requestCoupon(response.utoken)
        }
    }

    /**
     * Scans every balance entry and keeps the one whose payType is 6; if several match, the last
     * wins. If none match, the earlier balance stays. A null balance becomes "0", and an
     * unsuccessful response changes nothing.
     */
    override fun handleO2oUserInfo(response: O2OObjResponse?) {
        if (response != null) {
            if (response.isSuccess) {
                response.obj.cardAccountBalanceList?.let {
                    for (item in it) {
                        if (item.payType == 6) {
                            payType = item.payType
                            balance = item.balance ?: "0"
                        }
                    }
                }
                updateWalletList()
            }
        }
    }

    /**
     * Inflates the wallet layout into flContent, then wires the more button and the adapter before
     * the first rebuild.
     */
    override fun initWidget(savedInstanceState: Bundle?) {
        super.initWidget(savedInstanceState)
        LayoutInflater.from(context).inflate(R.layout.layout_wallet_huizhou, viewBinding.flContent, true)
        val rcImageView = viewBinding.flContent.findViewById<RCImageView>(R.id.rc_bg)
        IconLoader.loadImage(rcImageView, "icon_wallet_bg.webp")
        val llWalletMore = viewBinding.flContent.findViewById<LinearLayout>(R.id.ll_wallet_more)
        val rvWallet = viewBinding.flContent.findViewById<RecyclerView>(R.id.rv_wallet)
        llWalletMore.setOnClickListener { v ->
            onWalletMoreClick()
        }
        walletAdapter = WalletHuiZhouAdapter(walletList)
        rvWallet.adapter = walletAdapter
        // Shows the zeroed entries at once so the panel is never blank while the requests are
        // pending.
        updateWalletList()
    }

    /**
     * With a stored utoken, user info and coupons are requested in parallel. Without one, only a
     * token is requested, and handleO2oToken later fetches the coupons.
     */
    override fun requestO2oUserInfo() {
        val loginInfo = UserManager2.getInstance().getUserInfo()
        if (!TextUtils.isEmpty(loginInfo.utoken)) {
            val token = O2oTokenResponse()
            token.lesseeCode = loginInfo.lesseeCode
            token.utoken = loginInfo.utoken
            // getPresenter() must be non-null here, or the !! throws.
            getPresenter()!!.getO2oUserInfo(token)
            requestCoupon(loginInfo.utoken)
        } else {
            val param = O2OBaseParams()
            getPresenter()!!.getO2oToken(param)
        }
    }

    override fun requestSignInActivity(cloudToken: String?) {
        super.requestSignInActivity(cloudToken)
        // Coin and cash figures load only when a cloud token is supplied; with null, they keep
        // their current values.
        cloudToken?.let { requestGoldCoin(it) }
    }

    override fun setUserData() {
        super.setUserData()
        viewBinding.flContent.visibility = View.VISIBLE
    }

}
