/*
 * Shows one list of orders, filtered by orderStatus, in a refreshable list with a status layer for
 * loading, empty and error states. The lazy first load and the retry callback both call
 * initData(true). initData waits for ApiCallHelper to succeed before asking the view model for the
 * list. The view model's LiveData result then goes to loadFinish. A failure of that first step is
 * also passed to loadFinish, wrapped as a failed ListState. loadFinish is the only shown place
 * that updates the adapter, ends refresh or load-more, and switches the status layer.
 */
package com.ex.videosdk.ui.me

import unnamed.showEmptyWithCallback
import unnamed.showLoading
import unnamed.showError
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import api.ApiCallHelper
import com.ex.videosdk.base.fragment.BaseRefreshRecyclerFragment
import com.ex.videosdk.databinding.EvsFragmentOrderListBinding
import com.ex.videosdk.ext.view.init
import com.ex.videosdk.service.listener.OnApiCallbackListener
import com.ex.videosdk.ui.adapter.OrderListAdapter
import com.ex.videosdk.ui.viewmodel.OrderViewModel
import com.talledor.common.network.base.AppException
import state.ListState
import com.ex.videosdk.bean.order.OrderListItemBeanV2

class BCOrderListFragment : BaseRefreshRecyclerFragment<EvsFragmentOrderListBinding, OrderViewModel>() {

    lateinit var mainActivity: AppCompatActivity
    private lateinit var mOrderListAdapter: OrderListAdapter

    /**
     * Stays 0 unless set through newInstance, whose arguments bring it back when the system
     * recreates the fragment.
     */
    private var orderStatus: Int = 0


    companion object {
        @JvmStatic
        fun newInstance(orderStatus: Int) = BCOrderListFragment().apply {
            this.orderStatus = orderStatus
            arguments = bundleOf("orderStatus" to orderStatus)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainActivity = context as AppCompatActivity
        // The bundle value wins. The field is only the default when there are no arguments or the
        // key is missing.
        orderStatus = arguments?.getInt("orderStatus", orderStatus) ?: orderStatus
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // The retry callback reloads from scratch as a refresh, so the status layer's retry and a
        // pull-to-refresh take the same path.
        loadsir = showLoading(500, viewBinding.recBaseOrderList.refreshBase, { initData(true) })
    }

    override fun lazyLoadData() {
        initData(true)
    }

    override fun initAdapter(view: View) {
        super.initAdapter(view)
        mOrderListAdapter = OrderListAdapter()
        val layoutManager = LinearLayoutManager(context)
        viewBinding.recBaseOrderList.recBase.init(
            layoutManager,
            mOrderListAdapter
        )
    }

    /**
     * isRefresh is passed through to the view model, or into the failure state, so loadFinish can
     * tell a refresh from a load-more.
     */
    override fun initData(isRefresh: Boolean) {
        // The order list is requested only once the API callback reports success.
        ApiCallHelper.request(object : OnApiCallbackListener<String?> {
            override fun onSuccess(result: String?) {
                mViewModel.getOrderList(isRefresh, orderStatus)
            }
            override fun onError(e: AppException?) {
                // When no exception is given, the failure is recorded with code -1 and an empty
                // message.
                loadFinish(ListState(false, e?.errCode ?: -1, e?.errorMsg ?: "", isRefresh))
            }
        })
    }

    override fun isNavigation() = false

    override fun createObserver() {
        // The observer is tied to the view lifecycle, so results that arrive after the view is
        // destroyed are not delivered here.
        mViewModel.liveDataOrderList.observe(viewLifecycleOwner) {
            loadFinish(it)
        }
    }

    private fun loadFinish(data: ListState<OrderListItemBeanV2>) {
        val refreshLayout = viewBinding.recBaseOrderList.refreshBase
        val service = loadsir
        if (data.isSuccess) {
            // The second argument is true only for load-more results.
            mOrderListAdapter.updateItems(data.list, !data.isRefresh)
            if (data.isRefresh) refreshLayout.finishRefresh()
            // When hasMore is false, load-more is closed off until a later refresh.
            if (data.hasMore()) {
                refreshLayout.finishLoadMore()
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
            // showSuccess runs before the empty check, which reads the adapter's full count after
            // the update. A load-more page with zero items on a non-empty list still leaves the
            // content showing.
            service.showSuccess()
            if (mOrderListAdapter.itemCount == 0) {
                service.showEmptyWithCallback()
            }
        } else {
            // A failed refresh replaces the list with the error page. A failed load-more keeps the
            // current items and only stops further load-more.
            if (data.isRefresh) {
                service.showError(data.errorMsg)
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }


}
