/*
 * Shows a refreshable vertical list of TV entries and lets the user open a video's details or a TV
 * menu's full list. A state flag and an optional top offset travel in the fragment arguments and
 * are read back in initView. initData first calls ApiCallHelper.call and then requests the list
 * with getTvList, whatever that call's outcome. Results on liveDataTvList are handed to
 * bindListState together with the adapter, the LoadService and the refresh views. The list's top
 * margin comes from a positive offset or, without one, from the shared home header height, which
 * it then keeps following.
 */
package com.ex.videosdk.ui.fragment

import unnamed.bindListState
import unnamed.showLoading
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiCallHelper
import app.home.state.GlobalViewModels.getAppViewModel
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.BCApplication
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentTvListBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.AdapterTv
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.talledor.common.network.base.AppException

/**
 * @Note 电视列表
 */
class TvListFragment :
    BaseRefreshRecyclerFragment<EvsFragmentTvListBinding, HomeVideoViewModel>() {

    lateinit var adapterTv: AdapterTv

    /**
     * A bit field from PARAM_STATE; only the lowest bit is tested, in createObserver.
     */
    private var mState: Int = 0
    /**
     * This is set by createWithOffset and restored from the arguments in initView, so a recreated
     * fragment keeps it.
     */
    private var topOffset: Int? = null

    companion object {

        private const val PARAM_STATE = "gState"
        private const val PARAM_OFFSET = "gOffset"


        /**
         * Passes state 0 and no offset, so the list follows the shared header height.
         */
        fun create() = TvListFragment().apply {
            arguments = Bundle().apply {
                putInt(PARAM_STATE, 0)
            }
        }

        @JvmStatic
        fun newInstance() = create()

        /**
         * A null offset stores no PARAM_OFFSET key, so initView leaves topOffset null.
         */
        fun createWithOffset(state: Int, offset: Int?) = TvListFragment().apply {
            topOffset = offset
            arguments = Bundle().apply {
                putInt(PARAM_STATE, state)
                offset?.let { putInt(PARAM_OFFSET, it) }
            }
        }

        @JvmStatic
        fun newInstance(state: Int, offset: Int?) = createWithOffset(state, offset)

    }

    override fun isNavigation() = false

    override fun showLoading(message: String) {}
    override fun dismissLoading() {}
    override fun onResume() {
        super.onResume()
        // Clears the keep-screen-on flag on the whole activity window each time this fragment
        // resumes.
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    override fun createObserver() {
        // Called with an empty callback here, and called again below when the lowest state bit is
        // set and BCApplication is initialized.
        getAppViewModel().initAppObserver(viewLifecycleOwner, requireContext()) {}
        mViewModel.liveDataTvList.observe(viewLifecycleOwner) { e ->
            bindListState(
                e, adapterTv, loadsir, viewBinding.recBaseTvList.recBase,
                viewBinding.recBaseTvList.refreshBase
            )
        }
        // The live header height is followed only when there is no positive offset, as in
        // initView.
        if (topOffset == null || topOffset!! <= 0) {
            getAppViewModel().homeHeadHeight.observe(viewLifecycleOwner) { h ->
                setHomeHeight(h)
            }
        }

        if ((mState and 1) == 1 && BCApplication.isInitialized()) {
            getAppViewModel().initAppObserver(viewLifecycleOwner, requireContext()) {}

        }

    }

    /**
     * Changes the root's existing layout params in place and requires the parent to use
     * FrameLayout params, or the cast throws. The top margin is top plus 10.getDp2px(); the other
     * three margins are zero.
     */
    private fun setHomeHeight(top: Int) {
        val lp =
            viewBinding.recBaseTvList.root.layoutParams as FrameLayout.LayoutParams
        lp.setMargins(0, top + 10.getDp2px(), 0, 0)
    }


    override fun initAdapter(view: View) {
        super.initAdapter(view)

        // A tap on a row opens the video detail list for that item's video_id.
        adapterTv = AdapterTv(arrayListOf()) { item, _ ->
            BCVideoSDK.getInstance().jumpVideoDetailList(
                this@TvListFragment,
                VideoDetailParams(item.video_id)
            )
        }


        // A tap on the row's more view opens the TV detail list for its menu_id, or 0 when there
        // is no item at that position.
        adapterTv.addOnItemChildClickListener(R.id.tvItemTvListMore) { _, _, pos ->
            BCVideoSDK.getInstance().jumpTvDetailList(
                this@TvListFragment,
                adapterTv.getItem(pos)?.menu_id ?: 0
            )
        }


        viewBinding.recBaseTvList.recBase.init(
            LinearLayoutManager(context),
            adapterTv
        )
    }


    /**
     * The value returned by ApiCallHelper is not used; isRefresh goes unchanged to getTvList.
     */
    override fun initData(isRefresh: Boolean) {
        // The TV list is requested after this call completes, whether it succeeds or fails.
        ApiCallHelper.call(object : OnApiCallbackListener<String?> {
            fun loadTvList(data: String?) {
                mViewModel.getTvList(isRefresh)
            }

            override fun onSuccess(data: String?) {
                loadTvList(data)

            }

            override fun onError(exception: AppException) {
                loadTvList(null)
            }

        })
    }


    override fun lazyLoadData() {
        this.initData(true)
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // mState and topOffset come from the arguments, so they survive recreation.
        mState = requireArguments().getInt(PARAM_STATE)
        // Checked first because getInt returns 0 for a missing key, which would wrongly turn a
        // missing offset into an offset of 0.
        if (requireArguments().containsKey(PARAM_OFFSET)) {
            topOffset = requireArguments().getInt(PARAM_OFFSET)
        }
        // The retry callback reloads from the first page.
        loadsir = showLoading(500, viewBinding.recBaseTvList.refreshBase) {
            initData(true)
        }

        // A positive offset fixes the margin; otherwise the current header height is used, or 0
        // before any value is set.
        if (topOffset != null && topOffset!! > 0) {
            setHomeHeight(topOffset!!)
        } else {
            setHomeHeight(getAppViewModel().homeHeadHeight.value ?: 0)
        }

    }

}
