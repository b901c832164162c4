/*
 * Shows a paged, refreshable list of items for one menu id and lets the user open an item's video
 * or change its favorite state. initView reads the menu id from the intent before the first load.
 * initData passes that id and the refresh flag to the view model, and the list LiveData is bound
 * back into the adapter and the loading state. Item clicks store the tapped row in the adapter's
 * selectPosition. The favorite observers and the cancel dialog later read that same field, so each
 * update targets the last row clicked.
 */
package com.ex.videosdk.ui.home

import unnamed.bindListState
import unnamed.showLoading
import android.os.Bundle
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.state.eventViewModel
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
import util.ResourceUtils
import java.util.ArrayList
import click.setOnItemChildDebouncedClickListener

/**
 * 合集
 */
class BCNewHomeMenuDetailActivity : BaseRefreshRecyclerActivity<EvsActivityTvDetailListBinding,
        HomeVideoViewModel>() {
    /**
     * Stays 0 when the intent has no menuId extra, and that 0 is still sent with every list
     * request.
     */
    private var menuId = 0

    lateinit var adapterTvDetail: AdapterTvDetail
    /**
     * Built on first use and not destroyed on dismiss, so one popup is reused. Confirm sends the
     * favorite request for the row in selectPosition and then closes the popup.
     */
    private val dialogFollowCancel by lazy {
        val  bindingView =  EvsDialogFollowCancelBinding.inflate(layoutInflater)
        val popupView =  CenterPopupViewEx(this,bindingView.root)
        bindingView.btnCancel.clickNoRepeat { popupView.dismiss() }
        bindingView.btnConfirm.clickNoRepeat {
            val item = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            mViewModel.setVideoSetFavorites(item?.video_id.toString(), "", "2")
            popupView.dismiss()
        }
        XPopup.Builder(this@BCNewHomeMenuDetailActivity).isDestroyOnDismiss(false)
            .dismissOnTouchOutside(false).hasShadowBg(true).asCustom(popupView)

    }

    override fun createObserver() {
        //收藏状态改变
        eventViewModel.videoDetailCollect.observe(this) {
            val item = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            item?.is_favorites = if (it) 1 else 0
            // If the selected row no longer exists, a blank DetailList is written at that position
            // in its place.
            adapterTvDetail.set(adapterTvDetail.selectPosition,item?:TvDetaiListlBean.DetailList())
            adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
            // The external listener is told about every change of the shared favorite event,
            // whatever row it concerns.
            if(BCVideoSDK.instance.videoCallbackListener!=null){
                BCVideoSDK.instance.videoCallbackListener?.onLikeChangeEvent(it)
            }
        }
        mViewModel.liveDataTvDetailList.observe(this) {
            // The title is read from the view model each time a page arrives, so it shows whatever
            // the latest request stored.
            viewBinding.toolbarTvDetail.setTitle(mViewModel.tvMenuDetailTitle)
            bindListState(it,
                adapterTvDetail, loadsir, viewBinding.baseRecTvDetail.recBase, viewBinding.baseRecTvDetail.refreshBase)
        }

        mViewModel.liveDataSetCollectChangeEvent.observe(this) {
            val item = adapterTvDetail.getItem(adapterTvDetail.selectPosition)
            // Runs only while bit 0x200 of mFlags is clear. It also needs the selected row to be
            // the video the last favorite request was for, so a response for another row changes
            // nothing.
            if ((BCVideoSDK.instance.mFlags and 0x200) != 512) {
                if (item != null && item.video_id == mViewModel.likeVideoId) {
                    //统一处理收藏文字逻辑 先看看开发者是否要监听，要监听，则以开发者为主
                    var isDispatchInternal = false
                    if (BCVideoSDK.instance.videoCallbackListener != null) {
                        // A listener that returns true takes over the message and the default
                        // toast is skipped. The row's favorite value is updated either way.
                        isDispatchInternal = BCVideoSDK.instance.videoCallbackListener?.
                        onCollectChangeEvent(mViewModel.isLike) == true
                    }
                    if (!isDispatchInternal) {
                        if (mViewModel.isLike) {
                            ToastUtil.show(ResourceUtils.getString(R.string.like_success_tip))
                        } else {
                            ToastUtil.show(ResourceUtils.getString(R.string.cancel_like_success_tip))
                        }
                    }
                    item.is_favorites = if (mViewModel.isLike) 1 else 0
                    adapterTvDetail.notifyItemChanged(adapterTvDetail.selectPosition)
                }
            }

        }
    }

    override fun initAdapter() {
        super.initAdapter()
        // Starts empty; rows arrive through bindListState in the list observer.
        adapterTvDetail = AdapterTvDetail(ArrayList())
        adapterTvDetail.setOnItemChildDebouncedClickListener(R.id.tvItemTvDetailWatched) { adapter, view, position ->
            adapterTvDetail.selectPosition = position
            // A missing item falls back to video id 0.
            BCVideoSDK.instance.jumpVideoDetailList(this@BCNewHomeMenuDetailActivity, VideoDetailParams(adapterTvDetail.getItem(position)?.video_id?:0))

        }
        // For a row that is already a favorite, the user must confirm before anything is sent. Any
        // other row sends the request at once.
        adapterTvDetail.setOnItemChildDebouncedClickListener(R.id.tvItemTvDetailChasing) { adapter, view, position ->
            adapterTvDetail.selectPosition = position
            val item = adapterTvDetail.getItem(position)
            if (item?.is_favorites == 1) {//取消追剧 需要二次确认
                dialogFollowCancel.show()
            } else {
                mViewModel.setVideoSetFavorites((adapterTvDetail.getItem(position)?.video_id ?: 0).toString(), "", "2")
            }
        }
        viewBinding.baseRecTvDetail.recBase.init(LinearLayoutManager(this), adapterTvDetail)
    }

    override fun initClick() {

    }

    override fun initData(isRefresh: Boolean) {
        mViewModel.getMenuDetailList(isRefresh, menuId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        menuId = intent.getIntExtra("menuId", 0)
        // Retrying from the load-state view reloads from the first page.
        loadsir = showLoading(200, viewBinding.baseRecTvDetail.refreshBase) {
            initData(true)
        }
        statusBarLight(this, false)
        initAppBar()
        initData(true)
    }
    private fun initAppBar() {
        // Makes the toolbar taller by the status bar height, and passes the same height to
        // initToolBar.
        val lp = viewBinding.toolbarTvDetail.getLayoutParams() as FrameLayout.LayoutParams
        lp.height += this.getStatusBarHeight()
        viewBinding.toolbarTvDetail.initToolBar("", 24, 24, R.mipmap.icon_back_white,
            this.getStatusBarHeight(),  onBackClick = {
                finish()
            })
    }
}
