package com.ex.videosdk.bean.motivation

/**
 * 激励任务：看完激励视频后凭 task_id 查询奖励
 */
data class CreateTaskBean(
    val task_id: String = "",
)
