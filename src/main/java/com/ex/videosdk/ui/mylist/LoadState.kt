package com.ex.videosdk.ui.mylist

/**
 * 我的列表页面最近一次加载的结果：有数据、空、失败
 */
enum class LoadState {
    SUCCESS,
    EMPTY,
    ERROR,
}
