/*
 * Shows a paged list of TV detail items for the menu id passed in the intent, loaded through
 * HomeVideoViewModel and bound to AdapterTvDetail with loading and refresh states. Taps on a row's
 * child views store the row in the adapter's selectPosition. The observers for the detail screen's
 * collect event and the view model's favorite result then update that same row. The chasing button
 * sets the favorite directly, or opens a confirmation popup when the item is already a favorite.
 * The adapter is lateinit, so it must be assigned before any observer or the dialog reads it.
 */
package com.ex.videosdk.ui.activity

import unnamed.bindListState
import unnamed.showLoading
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.state.GlobalViewModels as AppViewModels
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.activity.BaseRefreshRecyclerActivity
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.databinding.EvsActivityTvDetailListBinding
import com.ex.videosdk.databinding.EvsDialogFollowCancelBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.getStatusBarHeight
import com.ex.videosdk.ext.statusBarLight
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.AdapterTvDetail
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.ex.videosdk.util.ToastUtil
import com.ex.videosdk.veiw.xpop.CenterPopupViewEx
import com.ex.videosdk.veiw.xpop.XPopup
import com.ex.videosdk.veiw.xpop.core.BasePopupView
import click.setOnItemChildDebouncedClickListener
import util.toResString

class TvDetailListActivity : BaseRefreshRecyclerActivity<EvsActivityTvDetailListBinding,HomeVideoViewModel>() {

    /**
     * Read from the "menuId" intent extra, which falls back to 0 when absent, and sent with every
     * list request, including refreshes.
     */
    private var menuId = 0
    private lateinit var adapterTvDetail :AdapterTvDetail
    /**
     * Created lazily on first show and kept after dismiss because isDestroyOnDismiss is false, so
     * the same popup is reused. Its confirm button reads selectPosition when clicked, so it relies
     * on the chasing click having set that value first.
     */
    private val dialogFollowCancel: BasePopupView by lazy {
        val bindingBlack = EvsDialogFollowCancelBinding.inflate(
            layoutInflater
        )
        val fullScreenPopupViewEx = CenterPopupViewEx(this,bindingBlack.root)
        // 设置取消按钮的点击事件
        bindingBlack.run {
            btnCancel.clickNoRepeat {
                fullScreenPopupViewEx.dismiss()
            }
            // 设置确认按钮的点击事件
            btnConfirm.clickNoRepeat{
                val bean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
                mViewModel.setVideoSetFavorites(bean?.video_id.toString(), "", "2")
                fullScreenPopupViewEx.dismiss()
            }
        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false)
            .hasShadowBg(true)
            .asCustom(fullScreenPopupViewEx)
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        menuId = intent.getIntExtra("menuId", 0)
        // The retry callback reloads the first page by calling initData(true).
        loadsir = showLoading(200L, viewBinding.baseRecTvDetail.refreshBase) { initData(true) }
        statusBarLight(this,false)
        initAppBar()
        initData(true)
    }

    override fun createObserver() {
        AppViewModels.getAppViewModel().initAppObserver(this, this) {}
        // Updates the row at selectPosition, which the watched click set before opening the detail
        // screen. If no item exists at that position, a new empty DetailList is written there
        // instead.
        AppViewModels.getEventViewModel().videoDetailCollect.observe(this) {
            val bean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            bean?.is_favorites = if (it) 1 else 0
            adapterTvDetail.set(adapterTvDetail.selectPosition, bean?:TvDetaiListlBean.DetailList())
            adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
            val videoCallback = BCVideoSDK.getInstance().videoCallbackListener
            videoCallback?.onLikeChangeEvent(it)
        }
        mViewModel.liveDataTvDetailList.observe(this){
            // The title is read from the view model on each emission, so it follows the latest
            // response before the list state is bound.
            viewBinding.toolbarTvDetail.setTitle(mViewModel.tvDetailListTitle)
            bindListState(it, adapterTvDetail, loadsir, viewBinding.baseRecTvDetail.recBase, viewBinding.baseRecTvDetail.refreshBase)

        }
        mViewModel.liveDataSetCollectChangeEvent.observe(this){
            val bean = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            // flag 0x200 turns off the collect feedback on this list
            if ((BCVideoSDK.getInstance().mFlags and 0x200) != 512) {
                // Acts only when the selected row's video matches the id the view model recorded
                // for the request, so a result for any other row is ignored.
                if (bean != null && bean.video_id == mViewModel.likeVideoId) {
                    val videoCallback = BCVideoSDK.getInstance().videoCallbackListener
                    // When the callback returns true, the toast is skipped. When there is no
                    // callback, this counts as false and the toast is shown.
                    var showPrompt = videoCallback?.onCollectChangeEvent(mViewModel.isLike) ?: false
                    if (!showPrompt) {
                        if (mViewModel.isLike) {
                            ToastUtil.show(R.string.like_success_tip.toResString())
                        } else {
                            ToastUtil.show(
                                R.string.cancel_like_success_tip.toResString()
                            )
                        }
                    }
                    bean.is_favorites = if (mViewModel.isLike) {
                        1
                    } else {
                        0
                    }
                    adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
                }
            }
        }

    }

    private fun initAppBar() {
        var layoutParams: FrameLayout.LayoutParams = viewBinding.toolbarTvDetail.layoutParams as FrameLayout.LayoutParams
        // Grows the toolbar by the status bar height; the same height is also passed to
        // initToolBar.
        layoutParams.height += getStatusBarHeight(this)
        viewBinding.toolbarTvDetail.initToolBar("",24,24, R.mipmap.icon_back_white,getStatusBarHeight(this)){
            finish()
        }

    }
    override fun initAdapter() {
        super.initAdapter()
        adapterTvDetail = AdapterTvDetail(arrayListOf())
        // The position is stored before the jump so that a later videoDetailCollect event updates
        // this row. If the item is missing, the detail screen opens with video id 0.
        adapterTvDetail.setOnItemChildDebouncedClickListener(R.id.tvItemTvDetailWatched) { adapter, view, position ->
            adapterTvDetail.selectPosition = position
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this@TvDetailListActivity,
                VideoDetailParams(adapterTvDetail.getItem(position)?.video_id ?: 0)
            )
        }
        adapterTvDetail.setOnItemChildDebouncedClickListener(R.id.tvItemTvDetailChasing) { _, _, position ->
            adapterTvDetail.selectPosition = position
            val bean = adapterTvDetail.getItem(position)
            // is_favorites equal to 1 means the item is already followed, so confirmation is asked
            // for; any other value, or a missing item, sends the request directly.
            if (bean != null && bean.is_favorites == 1) {
                dialogFollowCancel.show()
            } else {
                val bean = adapterTvDetail.getItem(position)
                mViewModel.setVideoSetFavorites((bean?.video_id ?: 0).toString(), "", "2")
            }

        }
        viewBinding.baseRecTvDetail.recBase.init(LinearLayoutManager(this), adapterTvDetail)
    }

    override fun initClick() {

    }

    /**
     * initView and the loading retry both call this with true to load the first page.
     */
    override fun initData(isRefresh: Boolean) {
        mViewModel.getTvDetailList(isRefresh,menuId)
    }
}
