package com.ex.videosdk.dao.entity

/**
 * 一条搜索历史；searchId 按保存顺序递增，插入前为 0
 */
class VideoSearchHistoryDaoEntity(
    var searchName: String = "",
) {
    var searchId: Long = 0L
}
