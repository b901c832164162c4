package com.ex.videosdk.bean.motivation

/**
 * 激励任务状态：state 0 未结算，1 已发放奖励；unlock_episode_list 为服务端解锁的集数
 */
data class CheckTaskBean(
    val task_id: String = "",
    val state: Int = 0,
    val unlock_episode_list: List<String>? = null,
)
