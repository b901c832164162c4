/*
 * Hosts short-drama video playback and hands most of the work to a VideoDetailComponents bundle
 * and a VideoDetailListView helper, which ensureComponents builds once. initView keeps the screen
 * on, builds those helpers, refreshes user info when logged in, then waits for ApiCallHelper.call.
 * On success, the app observer's block runs doInitView; on error, a toast is shown and the
 * activity finishes 3000 ms later. Pause and resume are forwarded to the fragment controller and
 * switch screen-capture protection. The settings dialog picks a playback speed and toggles the
 * floating window. Most public helpers return early or null while components is not yet built.
 */
package com.ex.videosdk.ui.activity

import unnamed.showEmptyWithCallback
import unnamed.showError
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.home.state.GlobalViewModels
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.activity.BaseActivity
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.bean.SelectFastGoBean
import com.ex.videosdk.bean.VideoDetailBean
import com.ex.videosdk.constant.BCVideoSDKConstant
import com.ex.videosdk.databinding.EvsActivityVideoDetailListBinding
import com.ex.videosdk.databinding.EvsDialogFastGoBinding
import com.ex.videosdk.ext.ScreenCaptureHelper
import com.ex.videosdk.ext.getNavigationBarHeight
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.AdapterDialogFastGo
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.floating.FloatingWindowManager
import com.ex.videosdk.ui.fragment.VideoDetailFragment
import com.ex.videosdk.ui.videodetail.VideoDetailComponents
import com.ex.videosdk.ui.videodetail.VideoDetailListView
import com.ex.videosdk.ui.videodetail.dialog.PopupCallbackFactory
import com.ex.videosdk.ui.viewmodel.VideoDetailListViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.BottomPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.util.XPermission
import com.talledor.common.network.base.AppException
import util.ResourceUtils
import api.ApiCallHelper
import click.setOnItemDebouncedClickListener

/**
 * 短剧观看
 */
class VideoDetailListNewActivity :
    BaseActivity<EvsActivityVideoDetailListBinding, VideoDetailListViewModel>() {

    /** 是否可见 */
    private var isActivityVisible = false

    /** 底部导航栏高度 */
    private val bottomNaviBarHeight: Int get() = getNavigationBarHeight(this)

    /**
     * Both initView and createObserver call this, and the isInitialized guard means whichever runs
     * first builds the single shared instance. The visibility and navigation-bar lambdas are read
     * at call time, so they always see current values.
     */
    private fun ensureComponents() {
        if (::components.isInitialized) return
        // The last lambda refers to components itself, so it only works once this assignment has
        // completed.
        components = VideoDetailComponents.create(
            this,
            viewBinding,
            mViewModel,
            { isActivityVisible },
            { bottomNaviBarHeight },
            { checkLoadsirIsInitialized() },
            { msg, code -> loadsir.showError(msg ?: "", code) },
            { loadsir.showEmptyWithCallback() },
            { loadsir.showSuccess() },
            { components.dialogs.showEpisodeDialog() },
        )

        // Status bar height is measured once here, while navigation bar height stays a lambda. The
        // loadsir callbacks passed to components above depend on this helper having handed loadsir
        // back through the setter lambda.
        initializer = VideoDetailListView(
            this,
            viewBinding,
            mViewModel,
            components,
            { bottomNaviBarHeight },
            getStatusBarHeight(this),
            { loadsir = it },
            { finish() },
        )
    }

    // ====== 设置服务回调======
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        statusBarLight(this, false)
        // 设置屏幕常亮
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        ensureComponents()
        // This must follow ensureComponents, because initializer is a lateinit set there.
        initializer.updateBottomPlaceholderHeight()

        // 刷新用户信息
        if (BCApplication.isLoggedIn()) {
            GlobalViewModels.getAppViewModel().getUserInfo()
        }

        // Nothing from the intent and no click handlers are set up until this call succeeds and
        // initAppObserver invokes its block.
        ApiCallHelper.call(object : OnApiCallbackListener<String> {
            override fun onSuccess(data: String) {
                GlobalViewModels.getAppViewModel().initAppObserver(this@VideoDetailListNewActivity,this@VideoDetailListNewActivity){
                    doInitView()
                }
            }

            override fun onError(exception: AppException) {
                ToastUtil.show(ResourceUtils.getString(R.string.login_failed))
                // The toast stays on screen for 3000 ms before the activity closes.
                loadingDelay(3000L) {
                    finish()
                }
            }
        })

    }

    /**
     * 接口回调成功后再初始化视图
     */
    fun doInitView() {
        // The launch intent is applied only here, after the API call has succeeded.
        initializer.handleIntent(intent)

        // 返回按钮 设置悬浮窗
        viewBinding.ivBack.clickNoRepeat {
            // The floating window is entered before finish(), the same order onBackPressed uses,
            // so both exit paths behave alike.
            showFloatingWindow()
            finish()
        }
        viewBinding.ivMoreSettings.clickNoRepeat {
            // 显示底部设置对话框
            showSettingDialog()
        }
    }

    override fun onBackPressed() {
        showFloatingWindow()
        super.onBackPressed()
    }

    private lateinit var components: VideoDetailComponents

    /**
     * This may run before or after initView, so it also calls ensureComponents before binding
     * observers.
     */
    override fun createObserver() {
        ensureComponents()
        components.binder.observeViewModel()
    }

    private lateinit var initializer: VideoDetailListView

    /**
     * 获取当前正在播放的VideoDetailFragment
     */
    fun getCurrentVideoDetailFragment(position: Int): VideoDetailFragment? {
        if (!::components.isInitialized) return null
        return components.getFragmentAt(position)
    }

    fun showEpisodeDialog() {
        if (!::components.isInitialized) return
        components.dialogs.showEpisodeDialog()
    }

    /**
     * Both loading hooks are empty, so BaseActivity's loading calls show nothing on this screen.
     */
    override fun showLoading(message: String) {
    }

    override fun dismissLoading() {}

    @SuppressLint("NotifyDataSetChanged")
    fun showSettingDialog() {
        val dialogBinding = EvsDialogFastGoBinding.inflate(layoutInflater)
        // 设置弹窗内容的底部留白
        val content = dialogBinding.layoutSettingBox
        // The bottom padding is 16 dp plus the navigation bar height. For example, 48 px at
        // density 3 plus a 48 px bar gives 96 px.
        val bottomPadding = getDp2px( 16) + getNavigationBarHeight(this)
        content.setPadding(0, 0, 0, bottomPadding)
        // 取当前视频：优先当前详情数据，其次用播放状态兜底；倍速优先取事件缓存
        val currentVideo = mViewModel.liveDataVideoDetail.value
            ?: components.host.getVideoDetailAt(components.fragmentController.getCurrentIndex()) ?: VideoDetailBean()
        val videoId = currentVideo.video_id
        // When no rate event exists yet, a pair of the current videoId and the SDK default rate is
        // used.
        val rateSaved = GlobalViewModels.getEventViewModel().videoRateEvent.value ?: Pair(videoId, BCVideoSDK.getInstance().detailVideoDefaultRate)
        val videoIdSaved = rateSaved.first
        val savedRate = rateSaved.second
        // 仅当保存的就是当前详情视频才使用，否则用 SDK 默认值
        val selected = if (videoIdSaved == mViewModel.liveDataVideoDetail.value?.video_id) savedRate
                       else BCVideoSDK.getInstance().detailVideoDefaultRate

        // There are five speed options. Only entries equal to selected are marked, so none is
        // marked when selected matches no constant.
        val data =  listOf(
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ZERO_FIVE,
                selected == BCVideoSDKConstant.PLAY_SPEED_ZERO_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE,
                selected == BCVideoSDKConstant.PLAY_SPEED_ONE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE_TOW_FIVE,
                selected == BCVideoSDKConstant.PLAY_SPEED_ONE_TOW_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_ONE_FIVE,
                selected == BCVideoSDKConstant.PLAY_SPEED_ONE_FIVE
            ),
            SelectFastGoBean(
                BCVideoSDKConstant.PLAY_SPEED_TOW,
                selected == BCVideoSDKConstant.PLAY_SPEED_TOW
            )
        )
        val adapterDialogFastGo = AdapterDialogFastGo(data.toMutableList())
        // The listener captures this variable, which is assigned just before the popup is shown.
        var popup: BottomPopupViewEx? = null
        adapterDialogFastGo.setOnItemDebouncedClickListener(
            block = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<*, *>,
                    view: View,
                    position: Int
                ) {
                    // Every item is cleared first, so the toggle below always leaves the clicked
                    // item selected and the rest unselected.
                    data.forEach {
                        it.isSelect = false
                    }
                    data[position].isSelect = !data[position].isSelect
                    adapter.notifyDataSetChanged()
                    // A null item falls back to PLAY_SPEED_ONE. The rate is posted as a Float
                    // together with the videoId captured when the dialog opened.
                    val rate = (adapter.getItem(position) as SelectFastGoBean?)?.rate ?: BCVideoSDKConstant.PLAY_SPEED_ONE
                    components.postVideoRate(rate.toFloat(), videoId)
                    // If the item is null, the toast text contains "null", not the fallback rate.
                    val message = String.format(ResourceUtils.getString(R.string.switched_playback_speed),(adapter.getItem(position) as SelectFastGoBean?)?.rate.toString())
                    ToastUtil.show(message)
                    popup?.dismiss()
                }
            })

        // Five grid columns put all five speeds in one row. The decoration below uses the same
        // span count with 10 dp spacing.
        dialogBinding.recDialogFastGo.init(
            GridLayoutManager(this, 5), adapterDialogFastGo
        )
        dialogBinding.recDialogFastGo.addItemDecoration(
            SpacingItemDecoration(
                5,
                getDp2px(10),
                false
            )
        )

        // 根据 SDK 标记位展示/隐藏悬浮窗开关
        val showSystemFloatingToggle = (BCVideoSDK.getInstance().mFlags and 0x800) == 0x800
        // The title and the switch share one flag check, so they appear or hide together.
        dialogBinding.floatingWindowTitle.visibility = if (showSystemFloatingToggle) View.VISIBLE else View.GONE
        dialogBinding.floatingWindowSwitch.visibility = if (showSystemFloatingToggle) View.VISIBLE else View.GONE

        // 初始化开关状态并设置行为
        dialogBinding.floatingWindowSwitch.isChecked = FloatingWindowManager.isFloatingEnabled()
        val act = this
        // The preference is stored first. An overlay permission request follows only when the
        // switch is turned on, the system floating window is in use and the overlay permission is
        // missing.
        dialogBinding.floatingWindowSwitch.setOnCheckedChangeListener { _, checked ->
            val mgr = FloatingWindowManager
            mgr.setFloatingEnabled(checked)
            if (checked && BCVideoSDK.getInstance().isUseSystemFloatingWindow()) {
                // 若未授予悬浮窗权限，立即引导
                if (!mgr.canDrawOverlays()) {
                    try {
                        // Both permission callbacks are empty, so the result of the request is not
                        // handled here.
                        XPopup.requestOverlayPermission(act, object : XPermission.bcaaa {
                            override fun bcaaa() {}
                            override fun bcaab() {}
                        })
                    } catch (e: Exception) {
                    }
                }
            }
        }

        val contentView = dialogBinding.root
        popup = BottomPopupViewEx(this, contentView)
        
        // 创建标准弹窗回调
        val eventHandler = PopupCallbackFactory.createCallback(components.fragmentController)
        val xpop = XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .setPopupCallback(eventHandler)
            .asCustom(popup)
        xpop.show()
    }

    override fun onDestroy() {
        // 释放 ViewPager2 的 Adapter
        viewBinding.vpVideoDetail.adapter = null
        super.onDestroy()
        if (::components.isInitialized) {
            components.release()
        }
        // 清空解锁视频状态
        if (BCApplication.isLoggedIn()) {
            // The unlocked-video map and the control-panel event are cleared only for logged-in
            // users.
            GlobalViewModels.getAppViewModel().unlockedVideoMap.clear()
            GlobalViewModels.getEventViewModel().eventVideoDetailCtrlPanel.value = null
        }
        val instance = BCVideoSDK.getInstance()
        // The SDK lifecycle listener is notified last, and only if one is set.
        instance.gOnVideoDetailListLifecycleListener?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // This flag is what components read through the visibility lambda.
        isActivityVisible = false
        if (::components.isInitialized) {
            components.fragmentController.onLifecyclePaused()
        }
        // Capture is always blocked while paused. onResume then sets it from config, so a null
        // config or an is_screencap other than 1 turns protection off again.
        ScreenCaptureHelper.setSecure(this, true)
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        // Visibility is still marked true, but the remaining resume work is skipped until
        // components exist.
        if (!::components.isInitialized) return
        components.fragmentController.onLifecycleResumed()
        components.notifyVideoStart()

        // 游客登录后同步用户类型
        if (mViewModel.userType == 0) {
            if (GlobalViewModels.getAppViewModel().userType.value == 1) {
                mViewModel.userType = GlobalViewModels.getAppViewModel().userType.value!!
            }
        }

        // A pending payment confirmation is checked on every resume.
        components.paymentCoordinator.showPaymentConfirm()

        val config = GlobalViewModels.getAppViewModel().config.value
        ScreenCaptureHelper.setSecure(this, config?.is_screencap == 1)
    }
    

    /**
     * 显示路由到Activity的悬浮窗
     * 
     * @param targetActivity 目标Activity
     */
    fun showFloatingWindowToActivity(targetActivity: Activity) {
        if (::components.isInitialized) {
            // This does nothing before components are built.
            components.floatingWindowCoordinator.enterFloatingWindow(targetActivity)
        }
    }

    /**
     * 显示悬浮窗（普通模式）
     */
    fun showFloatingWindow() {
        if (::components.isInitialized) {
            components.floatingWindowCoordinator.enterFloatingWindowFromHost()
        }
    }

    /**
     * 根据视频ID和剧集编号获取视频详情
     * @param videoId 视频ID
     * @param episodeNo 剧集编号
     * @return 视频详情对象，如果未找到返回null
     */
    fun getVideoDetailByIdAndEpisode(videoId: Int, episodeNo: String): VideoDetailBean? {
        if (!::components.isInitialized) return null
        return components.findEpisode(videoId, episodeNo)
    }

    override fun initClick() {
        viewBinding.layoutVideoDetailAdvClose.clickNoRepeat {
            // The banner close button delegates to the banner ad coordinator.
            components.bannerAdCoordinator.closeBanner()
        }

    }
}
