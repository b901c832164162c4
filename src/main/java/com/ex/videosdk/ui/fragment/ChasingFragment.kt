package com.ex.videosdk.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import api.ApiCallHelper
import app.home.state.appViewModel
import app.home.state.eventViewModel
import click.setOnItemDebouncedClickListener
import com.ex.videosdk.BCVideoSDK
import com.ex.videosdk.R
import com.ex.videosdk.base.adapter.BaseQuickAdapter
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentChasingBinding
import com.ex.videosdk.domain.qce.open.VideoDetailParams
import com.ex.videosdk.ext.view.clickNoRepeat
import com.ex.videosdk.ext.view.getDp2px
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.AdapterChasing
import com.ex.videosdk.ui.adapter.SpacingItemDecoration
import com.ex.videosdk.ui.home.model.BCAlbumItem
import com.ex.videosdk.ui.viewmodel.HomeVideoViewModel
import com.talledor.common.network.base.AppException
import util.ResourceUtils
import state.ListState
import unnamed.bindListState
import unnamed.showEmpty
import unnamed.showLoading

/**
 * Fragment showing the chasing list; can manage its own top bar.
 */
class ChasingFragment : BaseRefreshRecyclerFragment<EvsFragmentChasingBinding, HomeVideoViewModel>() {

    companion object {
        private const val PARAM_STATE = "gState"
        private const val PARAM_OFFSET = "gOffset"
        private const val PARAM_TOP_BAR = "gShowTopBar"

        /**
         * Create a new instance with state 0.
         */
        @JvmStatic
        fun newInstance(): ChasingFragment {
            // State 0 registers no app observers and shows no top bar. The offset follows
            // homeHeadHeight.
            return ChasingFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, 0)
                }
            }
        }

        /**
         * Create a new instance with an explicit safe height for the header area.
         * @param state The state flags (bit 0x01 registers the app observers).
         * @param topOffsetPx Safe height in pixels to reserve at the top of the content area
         * @param showTopBar Whether to show this chasing page's own top bar.
         */
        @JvmStatic
        fun newInstance(state: Int, topOffsetPx: Int?, showTopBar: Boolean): ChasingFragment {
            val fragment = ChasingFragment().apply {
                arguments = Bundle().apply {
                    putInt(PARAM_STATE, state)
                    topOffsetPx?.let { putInt(PARAM_OFFSET, it) }
                    putBoolean(PARAM_TOP_BAR, showTopBar)
                }
            }
            // The offset and showTopBar are also kept in the arguments, so an instance recreated
            // by the system keeps them.
            fragment.topOffset = topOffsetPx
            fragment.showTopBar = showTopBar
            return fragment
        }
    }

    /**
     * Bit flags read from arguments in initView. Only bit 0x01 is tested here.
     */
    private var mState: Int = 0
    // Optional explicit offset for the chasing header area
    private var topOffset: Int? = null
    // Whether this chasing page should show its own top bar
    private var showTopBar: Boolean = false
    // Adapter for the chasing list
    lateinit var adapterChasing: AdapterChasing

    override fun isNavigation(): Boolean = false

    override fun lazyLoadData() = Unit

    override fun createObserver() {
        // Observe list data for the chasing section
        mViewModel.liveDataChasingList.observe(viewLifecycleOwner) {
            bindListState(it, adapterChasing, loadsir, viewBinding.recBaseChasing.recBase, viewBinding.recBaseChasing.refreshBase)
        }

        // Apply home header height to keep content below the top header
        if (topOffset == null || topOffset!! <= 0) {
            appViewModel.homeHeadHeight.observe(viewLifecycleOwner) {
                setHomeHeight(it)
            }
        }

        // Register the app-level observers when bit 0x01 of the state is set
        if ((mState and 1) == 1) {
            appViewModel.initAppObserver(viewLifecycleOwner, requireContext()) { }
        }

        eventViewModel.myFavoriteChangeEvent.observe(viewLifecycleOwner, Observer { isFavorite ->
            if (isFavorite != null) {
                // The value is reset to 0 before reloading. A replay of the stored value, for
                // example to a new view lifecycle, then does not reload again, and the 0 itself is
                // ignored.
                if (isFavorite == 1 ) {
                    // Reset the event value to prevent it from being triggered again
                    eventViewModel.myFavoriteChangeEvent.value = 0
                    // Reload the list
                    initData(true)
                }
            }
        })

    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        mState = requireArguments().getInt(PARAM_STATE)
        if (requireArguments().containsKey(PARAM_OFFSET)) {
            topOffset = requireArguments().getInt(PARAM_OFFSET)
        }
        showTopBar = requireArguments().getBoolean(PARAM_TOP_BAR)

        // Tapping the empty or retry view sets chasingEmptyClick and reloads with refresh.
        loadsir = showLoading(200L, viewBinding.recBaseChasing.refreshBase) {
            eventViewModel.chasingEmptyClick.value = true
            initData(true)
        }
        loadsir.showEmpty(ResourceUtils.getString(R.string.text_chasing_empty_tip), ResourceUtils.getString(
            R.string.text_go_theater), null, false)

        // Apply top bar visibility based on flag
        if (showTopBar) {
            viewBinding.clChasingTopBar.visibility = View.VISIBLE
        } else {
            viewBinding.clChasingTopBar.visibility = View.GONE
        }

        // If an explicit safe height was provided, apply it now
        topOffset?.let {
            if (it > 0) {
                setHomeHeight(it)
            } else {
                // Fall back to the current home header height
                setHomeHeight(appViewModel.homeHeadHeight.value ?: 0)
            }
        } ?: run {
            setHomeHeight(appViewModel.homeHeadHeight.value ?: 0)
        }

        // Set back button visibility from SDK flags
        if ((BCVideoSDK.getInstance().mFlags and 0x10) == 0x10) {
            viewBinding.ivBack.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the button's space, unlike GONE, so the rest of the bar does not
            // shift.
            viewBinding.ivBack.visibility = View.INVISIBLE
        }
        // Back button dispatches a back press
        viewBinding.ivBack.clickNoRepeat {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // Load initial data
        initData(true)
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        // Three columns with 5dp spacing. The span count must match the GridLayoutManager below.
        val itemDecoration = SpacingItemDecoration(3, 5.getDp2px(), true)
        this.adapterChasing = AdapterChasing(ArrayList())
        adapterChasing.setOnItemDebouncedClickListener(block = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val mAlbumItem = adapterChasing.getItem(position) as BCAlbumItem?
                val videoId: Int = mAlbumItem?.video_id ?: 0
                // A null item opens the detail list with video id 0.
                BCVideoSDK.getInstance().jumpVideoDetailList(this@ChasingFragment, VideoDetailParams(videoId))
            }
        })

        viewBinding.recBaseChasing.recBase.init(GridLayoutManager(context, 3), adapterChasing)
        viewBinding.recBaseChasing.recBase.addItemDecoration(itemDecoration)
    }

    override fun initData(refresh: Boolean) {
        // Load the chasing list
        ApiCallHelper.request(object: OnApiCallbackListener<String> {
            override fun onSuccess(data: String?) {
                // The list arrives through liveDataChasingList and is bound in createObserver.
                mViewModel.getChasingList(refresh)
            }

            override fun onError(ex: AppException?) {
                // A null exception becomes code -1 with an empty message. The empty list is bound
                // here directly because getChasingList is never called.
                val listState = ListState<BCAlbumItem>(false, ex?.errCode ?: -1, ex?.errorMsg ?: "", true, data = ArrayList())
                bindListState(listState, adapterChasing, loadsir, viewBinding.recBaseChasing.recBase, viewBinding.recBaseChasing.refreshBase)
            }
        })

    }

    /**
     * Loading feedback comes from loadsir, so these loading hooks do nothing.
     */
    override fun dismissLoading() = Unit
    override fun showLoading(message: String) = Unit

    /**
     * With the top bar shown, the offset becomes the bar's top margin. Otherwise the list gets the
     * offset plus 10dp, for example top = 120px at density 3 gives a 150px margin.
     */
    private fun setHomeHeight(top: Int) {
        // Apply the safe offset either to the top bar margin or the content margin
        if (showTopBar) {
            val layoutParams = viewBinding.clChasingTopBar.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, top, 0, 0)
        } else {
            val layoutParams = viewBinding.recBaseChasing.root.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.setMargins(0, top + 10.getDp2px(), 0, 0)
        }
    }

}
