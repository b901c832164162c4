package com.ex.videosdk.ui.viewmodel

import com.ex.videosdk.base.viewmodel.BaseViewModel

/**
 * 首页容器页面的 ViewModel（首页数据在各子页面的 ViewModel 中）
 */
class MainViewModel : BaseViewModel()
