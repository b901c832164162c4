/*
 * A base for list screens with pull-to-refresh and load-more. After the base initView, initAdapter
 * finds the refresh layout and routes pull-down to initData(true) and load-more to
 * initData(false).
 */
package com.ex.videosdk.base.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 下拉刷新上拉加载更多
 */
abstract class BaseRefreshRecyclerActivity<VB : ViewBinding, VM : BaseViewModel> :
    BaseActivity<VB, VM>() {


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        initAdapter()
    }


    /**
     * isRefresh is true from pull-down and false from load-more.
     */
    abstract fun initData(isRefresh: Boolean = true)

    open fun initAdapter() {
        // The layout must contain refresh_base, otherwise the assertion throws a
        // NullPointerException.
        val refresh = findViewById<SmartRefreshLayout>(R.id.refresh_base)!!
        refresh.setOnLoadMoreListener { initData(false) }
        refresh.setOnRefreshListener { initData(true) }
    }

}
