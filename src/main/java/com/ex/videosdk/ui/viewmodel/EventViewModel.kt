package com.ex.videosdk.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.ex.videosdk.bean.VideoDetailBean
import livedata.ChangeEvent

/**
 * Application-wide events between the SDK's pages (set by SdkInitializer.bindViewModels).
 */
class EventViewModel : ViewModel() {
    /** 我的列表是否处于编辑状态 */
    val myListIsEdit = ChangeEvent<Boolean>()

    /** 倍速：视频 id 与倍速 */
    val videoRateEvent = ChangeEvent<Pair<Int, Float>>()

    /** 收藏列表有变化时为 1，处理后置 0 */
    val myFavoriteChangeEvent = ChangeEvent<Int>()

    /** 观看历史有变化时为 1，处理后置 0 */
    val myHistoryChangeEvent = ChangeEvent<Int>()

    /** 广告 SDK 初始化状态位 */
    var advInitFlag: Int = 0

    /** 推荐页视频播放结束 */
    val recommendVideoIsPlayEnd = ChangeEvent<Boolean>()

    /** 已播放结束的推荐视频 */
    val recommendVideoIsPlayEndMap = mutableSetOf<String>()

    /** 我的列表空页点击 */
    val myListEmptyClick = ChangeEvent<Boolean>()

    /** 详情页控制面板显示状态 */
    val eventVideoDetailCtrlPanel = ChangeEvent<Boolean?>()

    /** 追剧空页点击 */
    val chasingEmptyClick = ChangeEvent<Boolean>()

    /** 详情页收藏状态 */
    val videoDetailCollect = ChangeEvent<Boolean>()

    /** 首页标签切换 */
    val rootTabChangeEvent = ChangeEvent<Boolean>()

    /** 详情页视频播放结束 */
    val detailVideoIsPlayEnd = ChangeEvent<Boolean>()

    /** 当前详情视频 */
    val currentVideoDetailInfo = ChangeEvent<VideoDetailBean?>()
}
