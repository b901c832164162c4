package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import adlistener.NewsNavigator
import adv.PopAdManager
import app.home.state.GlobalViewModels
import app.home.state.SdkInitializer
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.bean.motivation.CheckTaskBean
import com.ex.videosdk.bean.order.GoodsListBean
import com.ex.videosdk.bean.order.PaymentGoodsBean
import com.ex.videosdk.databinding.EvsDialogLoadingBinding
import com.ex.videosdk.databinding.EvsDialogPaymentAgreementBinding
import com.ex.videosdk.databinding.EvsFragmentVideoAdvMaskBinding
import com.ex.videosdk.ext.util.toHtml
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.gone
import com.ex.videosdk.ext.view.visible
import com.ex.videosdk.service.Error
import com.ex.videosdk.domain.dto.RewardVideoAdvInitConfig
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.impl.AltAdvStrategy
import com.ex.videosdk.service.impl.DefaultAdvStrategy
import com.ex.videosdk.service.impl.RewardVideoAdvDispatcher
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.adapter.dialog.AdapterPayGoods
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import util.ResourceUtils

/**
 * The lock mask over a locked episode: unlock it by watching a reward video (the server checks the
 * reward task and names the unlocked episodes) or by buying goods (the host pays, the server
 * reports the order paid). mOperationState holds the request bits: 128 pay, 256 unlock by ad now,
 * 8 goods loading, 0x10 payment sheet open, 0x200 tell an unpaid order, 0x800 order being
 * checked. mActivityState bit 0 marks the auto-unlock countdown as armed, bit 1 as running.
 */
class VideoAdvMaskFragment : BaseFragment<EvsFragmentVideoAdvMaskBinding, VideoDetailListViewModel>() {

    interface OnStateChangeListener {
        /** The episode was unlocked by a reward video. */
        fun onUnlockFinished()

        /** The mask was hidden with the episode unlocked. */
        fun onUnlockHidden()

        /** The episode was unlocked by a payment. */
        fun onPaymentSuccess()
    }

    var mOperationState = 0
    var mActivityState = 0
    var rewardAdVerifying = false
    var mVideoDetail: VideoDetailBean? = null
    val videoDetail: VideoDetailBean? get() = mVideoDetail
    var paymentLoadingOverlay: View? = null
    var paymentLoadingText: TextView? = null

    private var listener: OnStateChangeListener? = null
    private var autoJumpTimer: CountDownTimer? = null
    private var pendingShow: Pair<Int, Boolean>? = null

    val adapterPayGoods: AdapterPayGoods by lazy { AdapterPayGoods(ArrayList()) }

    val dialogPayment: BasePopupView by lazy {
        val popup = BottomPopupViewEx(requireContext(), R.layout.evs_dialog_payment)
        popup.setListener(PaymentDialogViewBinder(this))
        XPopup.Builder(requireContext())
            .isDestroyOnDismiss(false)
            .hasShadowBg(true)
            .setPopupCallback(PaymentDialogCallback(this))
            .asCustom(popup)
    }

    val dialogRechargePaymentAgreement: BasePopupView by lazy {
        val config = GlobalViewModels.getAppViewModel().config.value
        agreementPopup(
            config?.payment_agreement_title ?: ResourceUtils.getString(R.string.payment_agreement_title),
            config?.payment_agreement,
        )
    }

    val dialogMemberPaymentAgreement: BasePopupView by lazy {
        val config = GlobalViewModels.getAppViewModel().config.value
        agreementPopup(
            config?.member_agreement_title ?: ResourceUtils.getString(R.string.membership_agreement),
            config?.member_agreement,
        )
    }

    private val rewardLoading: BasePopupView by lazy {
        val loading = CenterPopupViewEx(requireContext(), EvsDialogLoadingBinding.inflate(layoutInflater).root)
        XPopup.Builder(requireContext()).isDestroyOnDismiss(false).dismissOnTouchOutside(false)
            .hasShadowBg(false).asCustom(loading)
    }

    private fun agreementPopup(title: String, content: String?): BasePopupView {
        val binding = EvsDialogPaymentAgreementBinding.inflate(layoutInflater)
        val popup = CenterPopupViewEx(requireContext(), binding.root)
        binding.tvAgreementTitle.text = title
        if (content != null) {
            binding.tvAgreementContent.text =
                content.replace("{{app_name}}", ResourceUtils.getString(R.string.local_theater)).toHtml()
        }
        binding.tvPaymentAgreementClose.clickNoRepeat { popup.dismiss() }
        return XPopup.Builder(requireContext()).isDestroyOnDismiss(false).dismissOnTouchOutside(false)
            .asCustom(popup)
    }

    /** The player page's view model, where the episode list counts the episodes still locked (unLockNum). */
    override fun isNavigation(): Boolean = true

    fun setListener(listener: OnStateChangeListener) {
        this.listener = listener
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (mVideoDetail == null) {
            mVideoDetail = arguments?.getString(KEY_VIDEO_DETAIL)
                ?.let { Gson().fromJson(it, VideoDetailBean::class.java) }
        }
        viewBinding.root.gone()
        viewBinding.layoutVideoAdvOutFailTip.gone()
        viewBinding.tvVideoContentTitle.text = mVideoDetail?.video_title
        viewBinding.tvVideoContentIntroduction.text = mVideoDetail?.introduce
        BCVideoSDK.instance.mCustomToWatchAdBtnTitle?.let { viewBinding.btnVideoAdvTipButton.text = it }
        BCVideoSDK.instance.mCustomToPaymentBtnTitle?.let { viewBinding.btnToPayment.text = it }
        pendingShow?.let { (state, needAuto) ->
            pendingShow = null
            show(state, needAuto)
        }
    }

    override fun initClick() {
        viewBinding.btnVideoAdvTipButton.clickNoRepeat { startRewardAd() }
        viewBinding.btnAuto.clickNoRepeat { startRewardAd() }
        viewBinding.btnToPayment.clickNoRepeat { loadGoodsAndShowPayment() }
        viewBinding.btnVideoAdvOutFailContinueButton.clickNoRepeat {
            viewBinding.layoutVideoAdvOutFailTip.gone()
            startRewardAd()
        }
        viewBinding.btnVideoAdvOutFailOutButton.clickNoRepeat { viewBinding.layoutVideoAdvOutFailTip.gone() }
        viewBinding.ivVideoAdvOutFailTipClose.clickNoRepeat { viewBinding.layoutVideoAdvOutFailTip.gone() }
        viewBinding.llVideoAdvTipIvClose.clickNoRepeat { cancelAutoJump() }
    }

    /**
     * Shows the mask. state 128 (the player's payment button) opens the payment sheet, 256 (its
     * auto-unlock button) starts the reward video at once; needAuto (the preview just ended) arms
     * the auto-unlock countdown.
     */
    fun show(state: Int = 0, needAuto: Boolean = false) {
        if (!checkViewBindingIsInit()) {
            pendingShow = state to needAuto
            return
        }
        mOperationState = mOperationState or state
        val config = GlobalViewModels.getAppViewModel().config.value
        viewBinding.root.visible()
        // launch_type 1 hides the watch-an-ad button; paying needs enablePaymentUnlock.
        if (config?.launch_type == 1) viewBinding.btnVideoAdvTipButton.gone() else viewBinding.btnVideoAdvTipButton.visible()
        if (BCVideoSDK.instance.mEnablePaymentUnlock) viewBinding.btnToPayment.visible() else viewBinding.btnToPayment.gone()
        when {
            state and 128 != 0 -> loadGoodsAndShowPayment()
            state and 256 != 0 -> startRewardAd()
            needAuto -> {
                mActivityState = mActivityState or 1
                autoJumpTimerAdd()
            }
        }
    }

    fun hide() {
        cancelAutoJump()
        if (checkViewBindingIsInit()) viewBinding.root.gone()
    }

    /** Starts the auto-unlock countdown when it is armed and not running. */
    fun autoJumpTimerAdd() {
        if (mActivityState and 0b11 != 0b01 || !checkViewBindingIsInit()) return
        mActivityState = mActivityState or 0b10
        viewBinding.layoutVideoAdvTip.visible()
        autoJumpTimer = object : CountDownTimer(AUTO_JUMP_MILLIS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                viewBinding.tvVideoAdvTipCountDown.text = ((millisUntilFinished + 999) / 1000).toString()
            }

            override fun onFinish() {
                mActivityState = mActivityState and 0b10.inv()
                viewBinding.layoutVideoAdvTip.gone()
                startRewardAd()
            }
        }.start()
    }

    private fun cancelAutoJump() {
        autoJumpTimer?.cancel()
        autoJumpTimer = null
        mActivityState = mActivityState and 0b11.inv()
        if (checkViewBindingIsInit()) viewBinding.layoutVideoAdvTip.gone()
    }

    /**
     * A reward video for this episode: the task is created for its episode (the server unlocks
     * that one), the ad's price is reported as it shows, and once it closes after the reward the
     * task is checked.
     */
    private fun startRewardAd() {
        val video = mVideoDetail ?: return
        val activity = activity ?: return
        cancelAutoJump()
        mOperationState = mOperationState and 256.inv()
        val config = GlobalViewModels.getAppViewModel().config.value
        if (!SdkInitializer.isRuntimeReady() || config == null) {
            activity.runOnUiThread(UninitializedTipRunnable(this))
            return
        }
        rewardLoading.show()
        rewardAdVerifying = true
        val dispatcher = RewardVideoAdvDispatcher()
        dispatcher.setStrategy(if (BCVideoSDK.instance.advStrategy == 2) AltAdvStrategy() else DefaultAdvStrategy())
        dispatcher.init(RewardVideoAdvInitConfig(config, activity, video.episode_no))
        val failed = { rewardAdVerifying = false; activity.runOnUiThread(InitFailRunnable(this, null)) }
        mViewModel.motivationCreateTask(video.video_id, video.episode_no, 0, success = { task ->
            dispatcher.requestReward(BCVideoSDK.instance.userId, task.task_id, object : OnCallbackListener<PopAdManager> {
                override fun onSuccess(ad: PopAdManager) = showRewardAd(ad, task.task_id, video, failed)

                override fun onError(e: ServiceException) = failed()
            })
        }, error = failed)
    }

    private fun showRewardAd(ad: PopAdManager, taskId: String, video: VideoDetailBean, failed: () -> Unit) {
        var rewarded = false
        ad.setAdShowListener(object : NewsNavigator {
            override fun onADShow() = dismissRewardAdvLoading()

            override fun onAdExposure(code: Int) =
                mViewModel.updateMotivationEcpm(taskId, code, ad.ecpm, 5, {}, {})

            override fun onReward(rewardInfo: MutableMap<String, Any>?, code: Int) {
                rewarded = true
            }

            override fun onAdClose(code: Int) {
                ad.destroy()
                if (!rewarded) return abortRewardAdVisit(false)
                mViewModel.motivationCheckTask(taskId, code, 5, success = { bean ->
                    rewardAdVerifying = false
                    val unlocked = GlobalViewModels.getAppViewModel().unlockedVideoMap.getOrPut(video.video_id) { HashMap() }
                    bean.unlock_episode_list?.forEach { unlocked[it] = 1 }
                    if (!bean.unlock_episode_list.isNullOrEmpty()) GlobalViewModels.getAppViewModel().changeVideoStatus()
                    doAdComplete(bean)
                }, error = { abortRewardAdVisit(true) })
            }

            override fun onError(error: Error?) {
                ad.destroy()
                failed()
            }
        })
        if (!ad.isReady()) failed()
    }

    /** The reward task was checked: unlocked when the server named this episode (or all of them). */
    fun doAdComplete(bean: CheckTaskBean?) {
        dismissRewardAdvLoading()
        val video = mVideoDetail
        val unlocked = bean?.unlock_episode_list
        if (bean == null || bean.state != 1 || video == null ||
            !(unlocked.orEmpty().contains(video.episode_no) || unlocked.orEmpty().contains("-1") ||
                GlobalViewModels.getAppViewModel().checkEpisodeLocalIsUnLock(0, video.video_id, video.episode_no))
        ) {
            if (isAdded && view != null) RewardFailTipRunnable(this).run()
            return
        }
        doUnlockView()
    }

    fun doUnlockView() {
        hide()
        mViewModel.unLockNum = (mViewModel.unLockNum - 1).coerceAtLeast(0)
        listener?.onUnlockFinished()
        listener?.onUnlockHidden()
    }

    fun doAdClose() {
        dismissRewardAdvLoading()
    }

    /** Stops a reward attempt; showTip shows the failure tip with its retry button. */
    fun abortRewardAdVisit(showTip: Boolean) {
        rewardAdVerifying = false
        dismissRewardAdvLoading()
        if (showTip && checkViewBindingIsInit()) viewBinding.layoutVideoAdvOutFailTip.visible()
    }

    fun dismissRewardAdvLoading() {
        rewardLoading.dismiss()
    }

    private fun loadGoodsAndShowPayment() {
        val video = mVideoDetail ?: return
        val activity = activity ?: return
        cancelAutoJump()
        mOperationState = mOperationState and 128.inv()
        if (mOperationState and 8 != 0) return
        mOperationState = mOperationState or 8
        showPaymentDialogLoading(ResourceUtils.getString(R.string.goods_data_loading))
        mViewModel.getGoodsList(video.video_id, video.episode_no, success = { goods ->
            val goodsRef = Ref.ObjectRef<List<Any>>().also { it.element = goods }
            if (isAdded && view != null) activity.runOnUiThread(SubmitPayGoodsTask(this, goodsRef))
        }, error = {
            mOperationState = mOperationState and 8.inv()
            hidePaymentDialogLoading()
            ToastUtil.show(ResourceUtils.getString(R.string.goods_data_load_failed))
        })
    }

    /** Hands the goods to the host's own goods page when it has one; true then. */
    fun showCustomGoodsUI(): Boolean {
        val goodsListener = BCVideoSDK.instance.mGoodsListener ?: return false
        if (!goodsListener.useCustomGoodsUI()) return false
        val activity = activity ?: return false
        val video = mVideoDetail ?: return false
        @Suppress("UNCHECKED_CAST")
        goodsListener.showCustomGoodsUI(activity, adapterPayGoods.items, { goods ->
            createOrderAndPay(video.video_id, video.episode_no, goods)
        }, {})
        return true
    }

    fun showPayment() {
        mOperationState = mOperationState or 0x10
        dialogPayment.show()
    }

    fun hidePayment() {
        dialogPayment.dismiss()
    }

    fun showPaymentDialogLoading(text: String) {
        paymentLoadingOverlay?.visible()
        paymentLoadingText?.text = text
    }

    fun hidePaymentDialogLoading() {
        paymentLoadingOverlay?.gone()
    }

    /**
     * Creates the order on the server and hands it to the host's PaymentListener to pay. The host
     * reports back through BCVideoSDK.paymentSuccessVerify (then the server is asked whether the
     * order is paid) or paymentCancel.
     */
    fun createOrderAndPay(videoId: Int, episodeNo: String, goods: GoodsListBean) {
        val activity = activity ?: return
        val paymentListener = BCVideoSDK.instance.paymentListener
        if (paymentListener == null) {
            ToastUtil.show(ResourceUtils.getString(R.string.payment_api_not_implemented))
            return
        }
        showPaymentDialogLoading(ResourceUtils.getString(R.string.during_the_payment))
        mViewModel.payOrderCreate(videoId, goods.goods_id, episodeNo, goods.pay_strategy_id, success = { order ->
            BCVideoSDK.instance.setPaymentCallback(object : BCVideoSDK.PaymentCallback {
                override fun doCancelPayment() {
                    activity.runOnUiThread(OrderCancelledTask(this@VideoAdvMaskFragment))
                }

                override fun doPaymentSuccess(orderSn: String) {
                    activity.runOnUiThread { verifyPayment(orderSn) }
                }
            })
            paymentListener.doPayment(order.order_no, PaymentGoodsBean(goods.goods_id, goods.goods_title,
                goods.goods_type, goods.goods_price, goods.vip_valid_days, goods.unlock_episode_num,
                goods.goods_coin, goods.goods_coin_name, goods.pay_method), activity)
        }, error = {
            hidePaymentDialogLoading()
            ToastUtil.show(ResourceUtils.getString(R.string.order_creation_failure))
        })
    }

    private fun verifyPayment(orderSn: String) {
        mOperationState = mOperationState or 0x800 or 0x200
        showPaymentDialogLoading(ResourceUtils.getString(R.string.payment_verification_tip) + "...")
        mViewModel.payOrderCheck(orderSn, success = PayCheckCallback(this), error = OrderUnpaidCallback(this))
    }

    fun doPaymentSuccess() {
        hidePayment()
        hide()
        GlobalViewModels.getAppViewModel().changeVideoStatus()
        ToastUtil.show(ResourceUtils.getString(R.string.payment_success))
        listener?.onPaymentSuccess()
    }

    override fun onDestroyView() {
        autoJumpTimer?.cancel()
        autoJumpTimer = null
        super.onDestroyView()
    }

    companion object {
        private const val KEY_VIDEO_DETAIL = "videoDetail"
        private const val AUTO_JUMP_MILLIS = 3000L

        fun create(videoDetail: VideoDetailBean): VideoAdvMaskFragment =
            VideoAdvMaskFragment().apply {
                mVideoDetail = videoDetail
                arguments = Bundle().apply { putString(KEY_VIDEO_DETAIL, Gson().toJson(videoDetail)) }
            }
    }
}
