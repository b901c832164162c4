/*
 * Hosts one native express ad in a video page: it loads the ad through an adapter service and
 * places the delivered view into the layoutAdv container. initAdv restores the video detail, picks
 * or rebuilds a shared adapter for the recommend or play slot, and then asks it to load. The
 * loaded ad gets an AdvNativeAdListener, which hands back the view that attachAdViewToContainer
 * inserts. The bits in mFlags record loading and success, so onResume retries only after a failure
 * or an unfinished load. Adapters live in the companion object, shared by all fragments of the
 * same slot, and are reused only while their host activity is the same live one.
 */
package com.ex.videosdk.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.home.state.GlobalViewModels as AppStateHolder
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.databinding.EvsFragmentAdvBinding
import com.ex.videosdk.domain.dto.NativeExpressAdvInitConfig
import com.ex.videosdk.ext.util.jsonToBean
import com.ex.videosdk.service.ServiceException
import com.ex.videosdk.service.impl.NativeExpressAdvAdapterServiceImpl
import com.ex.videosdk.service.impl.NativeExpressAdvDataHolder
import com.ex.videosdk.service.impl.NativeExpressAdvDefaultDataHolder
import com.ex.videosdk.service.impl.NativeExpressAdvStrategyDataHolder
import com.ex.videosdk.service.listener.OnCallbackListener
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import util.LogUtil2
import java.lang.ref.WeakReference
import reporting.AdvertExposureReporter
import advert.NewsNavigator

class AdvFragment : BaseFragment<EvsFragmentAdvBinding, HomeVideoViewModel>(), AdvertExposureReporter {

    private val FLAGS_LOADING_ADV = 1//标记广告加载中
    private val FLAGS_LOAD_SUCCESS = 2//标记广告加载成功
    internal var videoDetail:VideoDetailBean? = null

    /**
     * Bit set of FLAGS_LOADING_ADV and FLAGS_LOAD_SUCCESS. For example, 0 becomes 1 when a load
     * starts and 2 after a successful show, which makes onResume skip reloading.
     */
    private var mFlags = 0
    /**
     * True between onResume and onPause or onStop; it gates the load-failure toast.
     */
    private var isVisibles = false

    /**
     * The loaded ad. It is destroyed when a new success replaces it, and also in doShowFail and
     * onDestroyView.
     */
    private var nativeExpressAdvService: NewsNavigator? = null
    /**
     * Last view delivered by the ad listener. It is kept while the container is emptied on pause,
     * so onResume can put it back.
     */
    internal var nativeExpressADView: View? = null

    companion object {
        const val TAG = "AdvFragment"
        private const val KEY_IS_RECOMMEND = "is_recommend"
        /**
         * One adapter per slot, shared across fragment instances; isRecommendAdv chooses the slot.
         */
        private var recommendAdvAdapterService: NativeExpressAdvAdapterServiceImpl? = null
        private var playAdvAdapterService: NativeExpressAdvAdapterServiceImpl? = null
        /**
         * Weak references, so these static fields do not keep a finished activity alive. A null or
         * cleared reference makes the paired adapter non-reusable.
         */
        private var recommendAdvHostActivity: WeakReference<Activity>? = null
        private var playAdvHostActivity: WeakReference<Activity>? = null

        /**
         * Only isRecommend goes into the arguments; the bean is held in the field, so after
         * recreation restoreVideoDetailIfNeeded falls back to the arguments.
         */
        fun newInstance(bean: VideoDetailBean): AdvFragment {
            val fragment = AdvFragment()
            val bundle = Bundle()
            bundle.putBoolean(KEY_IS_RECOMMEND,bean.isRecommend)
            fragment.arguments = bundle
            fragment.videoDetail = bean
            return fragment
        }
    }

    /**
     * Only stores the bean; loading happens in initView and onResume.
     */
    override fun initSmartFragmentData(bean: VideoDetailBean) {
        videoDetail=bean
    }


    override fun lazyLoadData() {


    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        restoreVideoDetailIfNeeded()
        initAdv()
    }

    override fun onResume() {
        super.onResume()
        isVisibles = true
       nativeExpressADView?.let {
            attachAdViewToContainer(it)
        }
        // Starts a load only when neither success nor loading is set, so a failed or
        // never-finished load is retried each time the page comes back.
        if ((mFlags and FLAGS_LOAD_SUCCESS) != FLAGS_LOAD_SUCCESS) {
            if ((mFlags and FLAGS_LOADING_ADV) != FLAGS_LOADING_ADV) {
                initAdv()
            }
        }
    }

    /**
     * Detaches the ad view while hidden; the reference in nativeExpressADView stays for
     * reattachment.
     */
    override fun onPause() {
        super.onPause()
        if (viewBinding.layoutAdv.childCount !=0 && nativeExpressADView!=null) {
            viewBinding.layoutAdv.removeAllViews()
        }
        isVisibles = false
    }

    override fun onStop() {
        if (viewBinding.layoutAdv.childCount !=0 && nativeExpressADView!=null) {
            viewBinding.layoutAdv.removeAllViews()
        }
        isVisibles = false
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


    /**
     * 初始化广告
     * 设置参数
     */
    private fun initAdv() {
        // The slot choice below reads videoDetail, so it must be restored before the adapter is
        // looked up.
        restoreVideoDetailIfNeeded()

        val currentActivity = activity ?: return

        if (currentActivity.isFinishing || currentActivity.isDestroyed) return
        if (!checkViewBindingIsInit()) return

        var nativeExpressAdvAdapterService = getAdvAdapterService()
        // A shared adapter built for another activity, or for one that is dying, is dropped and
        // rebuilt with the current activity.
        if (nativeExpressAdvAdapterService != null && !isAdvAdapterReusable(currentActivity)) {
            LogUtil2.warn(
                "AdvFragment discard stale adv adapter, host activity destroyed or changed"
            )
            setAdvAdapterService(null)
            nativeExpressAdvAdapterService = null
        }
        // The config ties the adapter to this fragment's container, which is why initView runs on
        // every call, even for a reused adapter.
        val nativeExpressAdvAdapterServiceLoadAdvConfig =  NativeExpressAdvInitConfig(
            AppStateHolder.getAppViewModel().config.value,
            currentActivity,
            viewBinding.layoutAdv,
            isRecommendAdv()
        )
        try {
            if (nativeExpressAdvAdapterService == null) {
                nativeExpressAdvAdapterService = NativeExpressAdvAdapterServiceImpl()
                val nativeExpressAdvDataHolder: NativeExpressAdvDataHolder = NativeExpressAdvDefaultDataHolder()
                nativeExpressAdvAdapterService.setDataHolder(
                    if (BCVideoSDK.getInstance().advStrategy == 2) {
                        NativeExpressAdvStrategyDataHolder()
                    } else {
                        nativeExpressAdvDataHolder
                    }
                )
                nativeExpressAdvAdapterService.initView(nativeExpressAdvAdapterServiceLoadAdvConfig)
                // Only a newly created adapter records the host activity; a reused one already
                // matches it.
                setAdvAdapterService(nativeExpressAdvAdapterService, currentActivity)
            } else {
                nativeExpressAdvAdapterService.initView(nativeExpressAdvAdapterServiceLoadAdvConfig)
            }
        } catch (e: ServiceException) {
            LogUtil2.warn("NativeExpressAdvAdapterServiceImpl initView fail, message: " + e.message)
            // Clearing the shared slot makes the next call build a fresh adapter. With a null
            // adapter, the method returns before loading.
            setAdvAdapterService(null)
            nativeExpressAdvAdapterService = null
        }
        val nativeExpressAdvAdapterServiceFinal = nativeExpressAdvAdapterService ?: return
        try {
            // Guards against overlapping loads, since both initView and onResume can reach this
            // point.
            if ((mFlags and FLAGS_LOADING_ADV) != 0) {
                return
            }
            mFlags = mFlags or FLAGS_LOADING_ADV
            if (nativeExpressAdvService == null) {
                // When an ad is already held, the load is skipped and doShowAd only rechecks its
                // state.
                nativeExpressAdvAdapterServiceFinal.loadAdv(object : OnCallbackListener<Any?> {

                    override fun onSuccess(response: Any?) {
                        val loadedAdv = response as NewsNavigator
                        // Destroys any earlier ad before the new one replaces it.
                        nativeExpressAdvService?.destroy()
                        nativeExpressAdvService = loadedAdv
                        // The listener later delivers the ad view through onAdViewReady.
                        loadedAdv.setAdListener(AdvNativeAdListener(this@AdvFragment))
                        doShowAd()
                    }

                    override fun onError(e: ServiceException?) {
                        // Clears both flags, so the next onResume starts a new load.
                        doShowFail()

                        val code: Int? = e?.code
                        val message: String? = e?.message
                        LogUtil2.error("广告加载失败, 原因：code: $code, message: $message")

                        // The toast appears only while the page is visible and the fragment still
                        // has its view, and it is posted to the UI thread.
                        if (isVisibles) {
                            activity?.let {
                                if (isAdded && view != null) {
                                    it.runOnUiThread(AdvLoadFailToast(e))

                                }
                            }
                        }
                    }

                })
            } else {
                doShowAd()
            }
        } catch (e: ServiceException) {
            LogUtil2.warn("initView fail, message: " + e.message)
            // Clears the loading bit so a later onResume can retry.
            mFlags = mFlags and FLAGS_LOADING_ADV.inv()
        }
    }

    /**
     * Sets the success bit only if the ad reports itself initialized. The loading bit is cleared
     * either way, so an uninitialized ad leaves mFlags at 0 and the next onResume loads again.
     */
    private fun doShowAd() {
        if ((mFlags and FLAGS_LOAD_SUCCESS) != FLAGS_LOAD_SUCCESS) {
            if (!nativeExpressAdvService!!.isInitialized()) {
                LogUtil2.error("还未初始化1")
            } else {
                mFlags = mFlags or FLAGS_LOAD_SUCCESS
            }
        }
        mFlags = mFlags and FLAGS_LOADING_ADV.inv()
    }

    internal fun doShowFail() {
        // Clears both bits, so a value of 3, 2 or 1 becomes 0.
        mFlags = mFlags and (FLAGS_LOADING_ADV or FLAGS_LOAD_SUCCESS).inv()
        nativeExpressAdvService?.destroy()
        nativeExpressAdvService = null
        nativeExpressADView = null
    }

    /**
     * The result depends on videoDetail, so restoreVideoDetailIfNeeded must run first.
     */
    private fun getAdvAdapterService(): NativeExpressAdvAdapterServiceImpl? {
        return if (isRecommendAdv()) recommendAdvAdapterService else playAdvAdapterService
    }

    private fun getAdvHostActivity(): Activity? {
        return if (isRecommendAdv()) recommendAdvHostActivity?.get() else playAdvHostActivity?.get()
    }

    /**
     * Tries, in order, the existing field, then a JSON bean saved under "videoDetail" in the
     * arguments, then a placeholder ad bean whose isRecommend comes from the arguments and
     * defaults to false.
     */
    private fun restoreVideoDetailIfNeeded() {
        if (videoDetail != null) {
            return
        }

        val savedBean = arguments?.getString("videoDetail")
        if (!savedBean.isNullOrEmpty()) {
            videoDetail = jsonToBean(savedBean, VideoDetailBean::class.java)
            return
        }

        val isRecommend = arguments?.getBoolean(KEY_IS_RECOMMEND, false) ?: false
        videoDetail = VideoDetailBean(isAdv = true, isRecommend = isRecommend)
    }

    /**
     * Reusable only if the recorded host is still alive and is the same instance as the current
     * activity; a cleared weak reference returns false.
     */
    private fun isAdvAdapterReusable(currentActivity: Activity): Boolean {
        val hostActivity = getAdvHostActivity() ?: return false
        return !hostActivity.isFinishing &&
                !hostActivity.isDestroyed &&
                hostActivity === currentActivity
    }

    private fun isRecommendAdv(): Boolean {
        return videoDetail?.isRecommend == true
    }

    /**
     * Writes the adapter and its host together into the slot picked by isRecommendAdv; a missing
     * host stores a null reference.
     */
    private fun setAdvAdapterService(
        advAdapterService: NativeExpressAdvAdapterServiceImpl?,
        hostActivity: Activity? = null
    ) {
        val weakHostActivity = hostActivity?.let { WeakReference(it) }
        if (isRecommendAdv()) {
            recommendAdvAdapterService = advAdapterService
            recommendAdvHostActivity = weakHostActivity
        } else {
            playAdvAdapterService = advAdapterService
            playAdvHostActivity = weakHostActivity
        }
    }

    /**
     * 将广告视图添加到容器中
     */
    internal fun attachAdViewToContainer(adView: View) {
        if (!checkViewBindingIsInit()) return
        val container = viewBinding.layoutAdv

        // If the view is already in this container there is nothing to do, so repeated onResume
        // calls do not re-add it.
        val parent = adView.parent
        if (parent == container) {
            return
        }

        // An Android view can have only one parent, so it is first removed from any earlier
        // container.
        if (parent is ViewGroup) {
            parent.removeView(adView)
        }

        // Clears any previous ad view so the container holds at most this one.
        if (container.childCount != 0) {
            container.removeAllViews()
        }
        container.addView(adView, createCenteredLayoutParams())
    }

    /**
     * Fills the container and centers the ad inside it.
     */
    private fun createCenteredLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
    }

    override fun onDestroyView() {
        // Releases this fragment's ad and resets its flags, since the view they belong to is going
        // away.
        if (checkViewBindingIsInit() && viewBinding.layoutAdv.childCount !=0 && nativeExpressADView!=null) {
            viewBinding.layoutAdv.removeAllViews()
        }
        if (nativeExpressAdvService != null) {
            nativeExpressAdvService?.destroy()
        }
        nativeExpressAdvService = null
        nativeExpressADView = null
        mFlags = 0

        // The shared adapter stays for a later fragment in the same activity. It is dropped only
        // when there is no activity or the activity is finishing or destroyed.
        val currentActivity = activity
        if (currentActivity == null || currentActivity.isFinishing || currentActivity.isDestroyed) {
            setAdvAdapterService(null)
        }

        super.onDestroyView()
    }


    override fun isNavigation(): Boolean {
        return false
    }

    override fun createObserver() {

    }

    /**
     * 更新文本
     */
    fun updateTips(tips:String){
        // Needs the view binding to be initialized, so it can only be called after the view is
        // created.
        viewBinding.tvAdvTip.setText(tips)
    }

}
