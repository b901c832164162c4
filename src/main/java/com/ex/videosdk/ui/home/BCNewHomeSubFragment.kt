/*
 * Shows one home tab's video groups in a refreshable list, with a blurred banner backdrop and a
 * top bar whose opacity follows the scroll. initView sizes the backdrop and placeholder from
 * topOffset or the status bar height and wraps the refresh layout in a load-state view.
 * lazyLoadData and the retry callback run initData, which makes an ApiCallHelper request first and
 * only then asks the view model for the tab's groups. Results arrive through subModuleList into
 * loadFinish, while request errors go straight to loadFinish. The scroll listener drives the
 * backdrop offset and the top bar alpha, and banner and group callbacks open detail screens.
 */
package com.ex.videosdk.ui.home

import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import state.ListState
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentNewHomeSubBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ext.view.loads
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.home.adapter.HomeSubGroupAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.home.model.BCHomeSubGroupItem
import com.ex.videosdk.ui.home.view.BCHomeBannerListener
import com.ex.videosdk.ui.home.view.HomeGroupClickListener as BCHomeGroupClickListener
import com.ex.videosdk.ui.home.view.HomeBannerPageClickListener
import com.ex.videosdk.ui.home.viewmodel.BCHomeViewModel
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.talledor.common.network.base.AppException
import app.store.ActivityLauncher
import app.store.DensityUtils
import util.ResourceUtils
import api.ApiCallHelper
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading

/**
 * 新版首页二级Fragment
 */
class BCNewHomeSubFragment : BaseRefreshRecyclerFragment<EvsFragmentNewHomeSubBinding, HomeVideoViewModel>(),
    BCHomeBannerListener, HomeBannerPageClickListener, BCHomeGroupClickListener {

    /**
     * 主页面上下文
     */
    lateinit var mainActivity: AppCompatActivity
    // Tab ID
    private var tabId: Int = 0
    // 顶部偏移量
    private var topOffset: Int? = null
    /** 列表适配器 */
    val adapter: HomeSubGroupAdapter = HomeSubGroupAdapter()
    /** 顶部滚动距离 */
    private var totalScrollY = 0
    /** 是否显示Banner背景（仅轮播样式下显示） */
    private var showBannerBackground = false

    companion object {
        /**
         * 创建一个BCNewHomeSubFragment。
         */
        @JvmStatic
        fun newInstance(tabId: Int, topOffset: Int? = null): BCNewHomeSubFragment {
            val fragment = BCNewHomeSubFragment()
            // Fields are set here as well as in the arguments, but onAttach reads the arguments
            // back and overwrites them with the same values.
            fragment.tabId = tabId
            fragment.topOffset = topOffset
            // The arguments keep both for onAttach when the system recreates the fragment.
            fragment.arguments = bundleOf("tabId" to tabId, "topOffset" to topOffset)
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws if the host context is not an AppCompatActivity; mainActivity supplies
        // the status bar height in initView.
        mainActivity = context as AppCompatActivity
        arguments?.let {
            // When the key is absent, the value already held is kept as the default.
            tabId = it.getInt("tabId", tabId)
            // A null topOffset survives the round trip, and initView then falls back to the status
            // bar height.
            topOffset = it.get("topOffset") as Int?
        }
    }

    /**
     * Left empty so that the base class shows no loading dialog here; page states go through
     * loadsir instead.
     */
    override fun showLoading(message: String) {

    }

    override fun dismissLoading() {

    }

    override fun isNavigation(): Boolean = false

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        adapter.setBannerListener(this)
        adapter.setPageClickListener(this)
        adapter.setGroupClickListener(this)
        // The vertical layout manager and the shared adapter are attached in a single call.
        viewBinding.recHomeListView.recBase.init(LinearLayoutManager(context), adapter)
        // 列表滚动监听
        viewBinding.recHomeListView.recBase.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // totalScrollY is a running sum of deltas, not a value read from the list. For
                // example, scrolling down 300 and then up 350 gives -50.
                totalScrollY += dy
                // The clamp turns that -50 into 0, so both the backdrop and the top bar return to
                // their resting state at the top.
                totalScrollY = totalScrollY.coerceAtLeast(0)
                // 更新背景
                updateBackgroundParallax(totalScrollY)
                updateTopBarBackground(totalScrollY)
            }
        })
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // 设置占位View和Banner背景的高度
        (viewBinding.ivBannerBg.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Backdrop height is the top inset plus 354dp. For example, at density 3 with a 72px
            // status bar, the height is 72 + 1062 = 1134px.
            if (topOffset != null) {
                // 使用传入的顶部偏移量
                height = topOffset!! + DensityUtils.dpToPx(requireContext(), 354f)
            } else {
                // 使用状态栏高度
                height = mainActivity.getStatusBarHeight() + DensityUtils.dpToPx(requireContext(), 354f)
            }
        }
        (viewBinding.subHomePlaceholderView.layoutParams as ConstraintLayout.LayoutParams).apply {
            // The placeholder reserves the top inset plus two 44dp bars. At density 3 that is 72 +
            // 132 + 132 = 336px.
            if (topOffset != null) {
                // 使用传入的顶部偏移量
                height = topOffset!!.plus(44.dp2px).plus(44.dp2px)
            } else {
                // 使用状态栏高度
                height = mainActivity.getStatusBarHeight().plus(44.dp2px).plus(44.dp2px)
            }
        }
        // The blur only exists on API 31 and above; updateBannerBackground also leaves the
        // backdrop hidden on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ (API 31+) 使用原生模糊
            viewBinding.ivBannerBg.setRenderEffect( RenderEffect.createBlurEffect(25f, 25f, Shader.TileMode.CLAMP))
        }
        // The retry action reloads as a refresh, so a failed first load can be tried again from
        // the load-state page.
        loadsir = showLoading(500,
            viewBinding.recHomeListView.refreshBase) {
            initData(true);
        }
    }


    /**
     * The view model is queried only after the ApiCallHelper request succeeds. isRefresh reaches
     * the ListState directly only on the error path.
     */
    override fun initData(isRefresh: Boolean) {
        // 接口回调成功后加载首页数据
        ApiCallHelper.request(object : OnApiCallbackListener<String> {
            override fun onSuccess(responseData: String?) {
                // 成功后开始加载首页数据
                mViewModel.getHomeGroupList(tabId)
            }

            override fun onError(exception: AppException?) {
                // If the exception is null, the failure becomes code -1 with an empty message.
                loadFinish(ListState(false, exception?.errCode ?: -1, exception?.errorMsg ?: "", isRefresh))
            }
        })
    }

    override fun lazyLoadData() {
        initData(true)
    }

    /**
     * 创建观察者
     */
    override fun createObserver() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed.
        mViewModel.subModuleList.observe(viewLifecycleOwner) {
            loadFinish(it)
        }
    }

    /**
     * 完成数据加载
     **/
    private fun loadFinish(data: ListState<BCHomeSubGroupItem>) {
        val refreshLayout = viewBinding.recHomeListView.refreshBase
        if (data.isSuccess) {
            // 判断是否有Banner，确定是否显示背景
            val firstItem = data.list.firstOrNull()
            // The backdrop is enabled only when the first group has style_type 1. An empty list
            // gives null here, which hides the backdrop.
            showBannerBackground = firstItem?.style_type == 1
            // INVISIBLE keeps the backdrop's layout space, so the content below it does not shift.
            viewBinding.ivBannerBg.visibility = if (showBannerBackground) View.VISIBLE else View.INVISIBLE
            adapter.setData(data.list)
            refreshLayout.finishRefresh()
            // The whole list comes in one response, so load-more is closed straight away.
            refreshLayout.finishLoadMoreWithNoMoreData()
            // Success is shown first; an empty list then replaces it with the empty page below.
            loadsir.showSuccess()
            // 下拉刷新，恢复背景
            if(data.isRefresh) {
                // After a pull-to-refresh, the next scroll delta is counted from zero again.
                totalScrollY = 0
            }
            if (data.isEmpty) {
                loadsir.showEmptyWithCallback(titleTry = ResourceUtils.getString(R.string.bc_text_refresh))
            }
        } else {
            // On failure the adapter keeps its previous data behind the error page.
            loadsir.showError(data.errorMsg)
        }
    }


    /**
     * 清除所有Listener
     */
    private fun clearAllListeners() {
        // 清除adapter的所有listener
        adapter.setBannerListener(null)
        adapter.setPageClickListener(null)
        adapter.setGroupClickListener(null)
        // Removes the parallax listener added in initAdapter before the adapter is released.
        viewBinding.recHomeListView.recBase.clearOnScrollListeners()
        // 释放Adapter
        adapter.release()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs with onDestroy as well, so the listeners are cleared twice when the view and the
        // fragment go together.
        clearAllListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        clearAllListeners()
    }

    override fun onBCHomeBannerPageSelected(position: Int, albumItem: BCAlbumItem?) {
        // Each selected banner page swaps the backdrop image to that album's logo.
        updateBannerBackground(albumItem)
    }

    override fun onBCHomeBannerPageScrolled(position: Int, positionOffset: Float, albumItem: BCAlbumItem?) {
    }

    override fun onBCHomeBannerPageClick(position: Int, albumItem: BCAlbumItem?) {
        albumItem?.let {
            // Clicks on a null album are ignored.
            BCVideoSDK.getInstance().jumpVideoDetailList(this, VideoDetailParams(it.video_id))
        }
    }

    /**
     * 条目点击事件 - 跳转到播放页
     */
    override fun onBCHomeGroupAlbumItemClick(
        albumItem: BCAlbumItem,
        group: BCHomeSubGroupItem?,
        position: Int
    ) {
        BCVideoSDK.getInstance().jumpVideoDetailList(this, VideoDetailParams(albumItem.video_id))
    }

    /**
     * 更多点击事件 - 跳转到专题详情页
     */
    override fun onBCHomeGroupMoreClick(group: BCHomeSubGroupItem?, position: Int) {
        group?.let {
            // 检查menu_id是否有效
            val menuId = it.menu_id
            // A menu_id of zero or below opens nothing.
            if (menuId > 0) {
                // 跳转到专题详情页，传入menu_id
                ActivityLauncher.startFromFragment(
                    this,
                    BCNewHomeMenuDetailActivity::class,
                    Pair("menuId", menuId)
                )
            }
        }
    }

    // 更新 Banner 背景（带图片加载）
    private fun updateBannerBackground(albumItem: BCAlbumItem?) {
        // The backdrop is hidden when the first group is not of the banner style, when there is no
        // album, or when the album has an empty logo_img.
        if (!showBannerBackground || albumItem == null || albumItem.logo_img.isEmpty()) {
            viewBinding.ivBannerBg.visibility = View.INVISIBLE
            return
        }
        // Older devices keep the backdrop invisible, since they cannot apply the blur set in
        // initView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            viewBinding.ivBannerBg.visibility = View.VISIBLE
            viewBinding.ivBannerBg.loads(albumItem.logo_img)
        } else {
            viewBinding.ivBannerBg.visibility = View.INVISIBLE
        }
    }

    // 滚动时的视差效果
    private fun updateBackgroundParallax(scrollY: Int) {
        // 根据滚动距离调整背景的位置和缩放
        val height = viewBinding.ivBannerBg.height

        if (scrollY < 0) {
            // 下拉：背景放大
            val scaleAmount = 1f + (-scrollY / height * 0.2f)
            viewBinding.ivBannerBg.scaleX = scaleAmount
            viewBinding.ivBannerBg.scaleY = scaleAmount
            viewBinding.ivBannerBg.translationY = 0f
            viewBinding.bannerBottomGradient.scaleX = scaleAmount
            viewBinding.bannerBottomGradient.scaleY = scaleAmount
            viewBinding.bannerBottomGradient.translationY = 0f
        } else {
            // 上滑：保持完全覆盖，向上移动
            viewBinding.ivBannerBg.scaleX = 1f
            viewBinding.ivBannerBg.scaleY = 1f
            // Backdrop and gradient move up with the content at scale 1. For example, scrollY 200
            // gives translationY -200 for both views.
            viewBinding.ivBannerBg.translationY = -scrollY.toFloat()
            viewBinding.bannerBottomGradient.scaleX = 1f
            viewBinding.bannerBottomGradient.scaleY = 1f
            viewBinding.bannerBottomGradient.translationY = -scrollY.toFloat()
        }

    }

    // 更新顶部栏背景透明度
    private fun updateTopBarBackground(scrollY: Int) {
        // Alpha rises linearly from 0 to 1 over 108dp of scroll. At density 3 the threshold is
        // 324px, so scrollY 162 gives alpha 0.5.
        val threshold = DensityUtils.dpToPx(requireContext(), 108f)
        // 滚动超过108dp时完全显示
        val alpha = when {
            scrollY <= 0 -> 0f
            scrollY >= threshold -> 1f
            else -> {
                val progress = (scrollY - 0).toFloat() / (threshold.toFloat() - 0f)
                progress
            }
        }.coerceIn(0f, 1f)
        // 只更新透明度
        BCHomeViewModel.getInstance().homePageTopBarAlpha.value = alpha.toDouble()
    }
}
