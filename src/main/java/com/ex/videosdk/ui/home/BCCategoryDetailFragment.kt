/*
 * Shows one category's albums in a paged grid with pull-to-refresh and load-more. newInstance
 * stores pageType, menuId and topOffset in the arguments, and onAttach reads them back.
 * initAdapter picks the grid shape from pageType. initView sizes the placeholder, installs the
 * loading state view and requests the first page. Results of getMenuDetailList arrive through
 * liveDataTvDetailList into loadFinish, which maps them to BCAlbumItem and updates the adapter and
 * the refresh state. Tapping an album opens the video detail list through BCVideoSDK.
 */
package com.ex.videosdk.ui.home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.bean.TvDetaiListlBean
import com.ex.videosdk.databinding.BcFragmentCategoryDetailBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.dp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.home.adapter.AlbumAdapter
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import state.ListState
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading

class BCCategoryDetailFragment :
    BaseRefreshRecyclerFragment<BcFragmentCategoryDetailBinding, HomeVideoViewModel>() {

    companion object {

        @JvmStatic
        fun newInstance(
            pageType: Int,
            menuId: Int,
            topOffset: Int? = null
        ): BCCategoryDetailFragment {

            // Values are stored in fields and in the arguments, which onAttach reads back when the
            // system recreates the fragment. A fragment created any other way keeps pageType 3,
            // menuId 0 and no offset.
            val fragment = BCCategoryDetailFragment()
            fragment.pageType = pageType
            fragment.menuId = menuId
            fragment.topOffset = topOffset
            // A null topOffset is stored as a null value under its key.
            fragment.arguments = bundleOf("pageType" to pageType, "menuId" to menuId, "topOffset" to topOffset)
            return fragment
        }
    }

    /**
     * Assigned in onAttach by a cast; a host that is not an AppCompatActivity throws
     * ClassCastException there.
     */
    lateinit var mainActivity: AppCompatActivity
    private var pageType = 3
    private var menuId = 0
    private var topOffset: Int? = null
    /**
     * Created on first use; a click passes only the item's video_id to the detail list.
     */
    private val mAdapter by lazy {
        AlbumAdapter { item, _ ->
            BCVideoSDK.instance.jumpVideoDetailList(this, VideoDetailParams(video_id = item.video_id))
        }
    }

    /**
     * Maps the loaded page, applies it to the adapter, then sets the refresh footer and the empty
     * or error state.
     */
    private fun loadFinish(data: ListState<TvDetaiListlBean.DetailList>) {

        val recList = viewBinding.recBaseAlbumList.refreshBase
        if (data.isSuccess) {

            // toMutableList gives each item its own tag list instead of sharing the source list.
            val list = data.list.map { item ->
                BCAlbumItem(
                    video_id = item.video_id,
                    video_title = item.video_title,
                    logo_img = item.logo_img,
                    video_total = item.video_total,
                    view_count = item.view_count,
                    view_count_text = item.view_count_text,
                    corner_label_type = item.corner_label_type,
                    corner_label_name = item.corner_label_name,
                    introduce = item.introduce,
                    is_favorites = item.is_favorites,
                    tag_list = item.tag_list.toMutableList(),
                )
            }

            // Content is shown first; the empty check below may replace it.
            loadsir.showSuccess()

            // A refresh replaces the adapter data, while a load-more appends to it.
            if (data.isRefresh) {
                recList.finishRefresh()
                mAdapter.setList(list)
            } else {
                mAdapter.addData(list)
            }
            // When hasMore is false, the footer shows no-more-data and further load-more stops.
            if (data.hasMore) {
                recList.finishLoadMore()
            } else {
                recList.finishLoadMoreWithNoMoreData()
            }


            // This is checked after the data is applied, so an empty refresh shows the empty
            // state, but an empty later page added to existing items does not.
            if (mAdapter.itemCount == 0) {
                loadsir.showEmptyWithCallback()
            }
        } else {
            loadsir.showError(data.errorMsg)
        }
    }

    override fun createObserver() {
        // Observing with viewLifecycleOwner ties the observer to the view, not to the fragment.
        mViewModel.liveDataTvDetailList.observe(viewLifecycleOwner) {
            loadFinish(it)
        }
    }

    override fun isNavigation(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
        arguments?.let {
            // Each missing key keeps the field's current value.
            pageType = it.getInt("pageType", pageType)
            menuId = it.getInt("menuId", menuId)
            // Read with get and a cast so that an absent or null offset stays null; getInt would
            // give 0 instead.
            topOffset = it.get("topOffset") as Int?
        }
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)

        // Example: pageType 3 gives 2 columns with 12dp spacing; any other value, such as 4, gives
        // 3 columns with 8dp spacing.
        var spanCount = 3
        var spaceVal = 8.dp2px

        if (pageType == 3) {
            spaceVal = 12.dp2px
            spanCount = 2
        }

        viewBinding.recBaseAlbumList.recBase.init(
            GridLayoutManager(requireContext(), spanCount),
            mAdapter
        )
        val itemDecoration = SpacingItemDecoration(spanCount, spaceVal, false)
        viewBinding.recBaseAlbumList.recBase.addItemDecoration(itemDecoration)
    }

    override fun initData(isRefresh: Boolean) {
        // Passes the refresh flag and this fragment's menuId to the view model.
        mViewModel.getMenuDetailList(isRefresh, menuId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val params = viewBinding.bcCategoryPlaceholderView.layoutParams as ConstraintLayout.LayoutParams
        // Only a given offset overrides the placeholder height; otherwise the layout's height
        // stays.
        topOffset?.let{
            params.height = it
        }

        // The callback given here calls initData(true) to request the first page again.
        loadsir = showLoading(500L, viewBinding.recBaseAlbumList.refreshBase) {
            initData(true)
        }
        // The first request is made during initView, so the list loads without waiting for a
        // refresh gesture.
        initData(true)
    }
}
