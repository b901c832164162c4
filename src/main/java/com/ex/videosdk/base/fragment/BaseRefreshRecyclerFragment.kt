package com.ex.videosdk.base.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ex.videosdk.R
import com.ex.videosdk.base.viewmodel.BaseViewModel
import com.kingja.loadsir.core.LoadService
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 下拉刷新、上拉加载更多的列表 Fragment：下拉时 initData(true)，上拉时 initData(false)。
 * loadsir 由子类在 initView 中注册。
 */
abstract class BaseRefreshRecyclerFragment<VB : ViewBinding, VM : BaseViewModel> : BaseFragment<VB, VM>() {
    lateinit var loadsir: LoadService<Any>

    override fun initView(savedInstanceState: Bundle?) {
        view?.let { initAdapter(it) }
    }

    /** 加载数据：isRefresh 为 true 时加载第一页 */
    abstract fun initData(isRefresh: Boolean = true)

    open fun initAdapter(view: View) {
        val refresh = view.findViewById<SmartRefreshLayout>(R.id.refreshBase) ?: return
        refresh.setOnLoadMoreListener { initData(false) }
        refresh.setOnRefreshListener { initData(true) }
    }
}
