package com.ex.videosdk.base.fragment

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import com.ex.videosdk.base.viewmodel.BaseViewModel

/**
 * Fragment 基类：不与 Activity 共享 ViewModel，初始化、加载提示与懒加载默认什么也不做
 */
abstract class BaseFragment<VB : ViewBinding, VM : BaseViewModel> : BaseVmFragment<VB, VM>() {
    override fun isNavigation(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {}

    override fun lazyLoadData() {}

    override fun createObserver() {}

    override fun showLoading(message: String) {}

    override fun dismissLoading() {}
}
