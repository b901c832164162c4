package com.ex.videosdk.ui.fragment

import com.ex.videosdk.base.viewmodel.BaseViewModel

/**
 * BCHtmlFragment 的 ViewModel：网页由 WebView 自己加载，这里没有请求
 */
class BCHtmlViewModel : BaseViewModel()
