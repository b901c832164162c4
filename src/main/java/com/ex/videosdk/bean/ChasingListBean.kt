package com.ex.videosdk.bean

import com.ex.videosdk.ui.home.model.BCAlbumItem

/**
 * 追剧列表（分页）
 */
data class ChasingListBean(
    val list: List<BCAlbumItem> = ArrayList(),
) : BaseListBean()
