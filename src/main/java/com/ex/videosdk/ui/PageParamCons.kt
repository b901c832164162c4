package com.ex.videosdk.ui

/**
 * 页面常量。FragmentName 的序号即首页标签的位置（0 追剧，1 剧场，2 推荐，3 我的）；VideoType
 * 的序号即列表项的类型（0 视频，1 广告）。
 */
object PageParamCons {
    enum class FragmentName {
        Chasing,
        TV,
        Recommend,
        Me,
    }

    enum class VideoType {
        VIDEO,
        ADV,
    }
}
