/*
 * Shows recommended items as a circular, vertically paged ViewPager2 whose pages are video or
 * advert fragments, and keeps a LoadService status view in step with loading. The first page is
 * requested by lazyLoadData or the LoadService retry callback, and further pages are requested
 * through the adapter's load-more listener. Each result arrives on liveDataRecommendList, where
 * the observer chooses to replace the list, append to it or show an error from the refresh and
 * load-more flags. The selected page's item is published to the app-wide view model, and the
 * refresh header height follows the shared home header height.
 */
package com.ex.videosdk.ui.fragment

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import app.home.state.GlobalViewModels.getAppViewModel
import com.ex.videosdk.base.adapter.viewpage2.ViewPage2Adapter
import com.ex.videosdk.base.fragment.BaseFragment
import com.ex.videosdk.databinding.EvsFragmentRecommendBinding
import com.ex.videosdk.ext.util.loadingDelay
import com.ex.videosdk.ui.PageParamCons
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import java.util.ArrayList
import loadmore.LoadMoreListener
import com.kingja.loadsir.core.LoadService
import unnamed.showEmptyWithCallback
import unnamed.showError
import unnamed.showLoading

class RecommendFragment :
    BaseFragment<EvsFragmentRecommendBinding, HomeVideoViewModel>() {

    companion object {
        fun create() = RecommendFragment()

        @JvmStatic
        fun newInstance() = create()

    }

    override fun isNavigation() = false

    /**
     * Assigned in initView; the list observer calls it on every result, so it must be set before
     * any result arrives.
     */
    private lateinit var loadsir: LoadService<Any>

    override fun showLoading(message: String) {}
    override fun dismissLoading() {}

    override fun createObserver() {
        viewModel_observeRecommend()

        // The header is sized to the shared header height divided by 1.3, so a height of 260 gives
        // 200.0f.
        getAppViewModel().homeHeadHeight.observe(viewLifecycleOwner) {
            viewBinding.refreshRecommend.setHeaderHeight((it / 1.3).toFloat())
        }
    }

    /**
     * Built lazily because it binds to vpRecommend, which exists only once the view binding does.
     * The view type is the ordinal of VideoType, so VIDEO pages use VideoRecommendFragment and ADV
     * pages use AdvFragment.
     */
    private val mAdapter: ViewPage2Adapter by lazy {
        ViewPage2Adapter.Builder(this)
            .addType(PageParamCons.VideoType.VIDEO.ordinal, VideoRecommendFragment::class.java)
            .addType(PageParamCons.VideoType.ADV.ordinal, AdvFragment::class.java)
            .setLimit(15)
            .setCircular(true)
            .bind(viewBinding.vpRecommend)
            .build(ArrayList())
    }


    private fun viewModel_observeRecommend() {
        mViewModel.liveDataRecommendList.observe(viewLifecycleOwner) { it ->
            if (it.isSuccess) {
                if (it.isRefresh) {
                    //下拉刷新
                    mAdapter.clearLoadState()
                    mAdapter.setList(it.data)
                    // A refresh that leaves the adapter empty shows the empty state rather than a
                    // blank pager.
                    if (mAdapter.data.isEmpty()) loadsir.showEmptyWithCallback() else loadsir.showSuccess()
                } else if (it.isLoadMore) {
                    //加载更多
                    mAdapter.clearLoadState()
                    // Appending to an empty adapter goes through setList, so a first page that
                    // arrives as load-more still fills the list.
                    if (mAdapter.data.isEmpty()) {
                        mAdapter.setList(it.data)
                    } else {
                        mAdapter.addList(it.data)
                    }
                    loadsir.showSuccess()
                } else {
                    // A first load that is neither refresh nor load-more: isEnd picks loadMoreEnd
                    // when there are no more pages, otherwise loadMoreComplete.
                    if (!it.isEnd) {
                        mAdapter.setList(it.data)
                        mAdapter.loadMoreComplete()
                        loadsir.showSuccess()
                    } else {
                        mAdapter.setList(it.data)
                        mAdapter.loadMoreEnd()
                        loadsir.showSuccess()
                    }
                }
            } else {
                // A failed load-more only resets the load-more state and keeps the pages already
                // shown; any other failure replaces the pager with the error view.
                if (it.isLoadMore) {
                    mAdapter.loadMoreComplete()
                } else {
                    loadsir.showError(it.errorMsg)
                }
            }

        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The block re-requests the first page.
        loadsir = showLoading(200L, viewBinding.vpRecommend) {
            mViewModel.getRecommendList(true)
        }
        viewBinding.refreshRecommend.setEnableLoadMore(false)

        // Pull-to-refresh only finishes the header after loadingDelay and requests no data;
        // load-more on the refresh layout is turned off above, so paging is driven by the adapter.
        viewBinding.refreshRecommend.setOnRefreshListener {
            loadingDelay {
                it.finishRefresh()
            }
        }
        mAdapter.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore(smartAdapter: ViewPage2Adapter) {
                mViewModel.getRecommendList(false)
            }
        })

        viewBinding.vpRecommend.adapter = mAdapter

        viewBinding.vpRecommend.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int,
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Each newly selected page pushes its item to the shared
                // selectRecommendVideoDetail value.
                getAppViewModel().selectRecommendVideoDetail.value = mAdapter.getItem(position)

            }
        })
    }


    override fun lazyLoadData() {
        mViewModel.getRecommendList(true)
    }


}
