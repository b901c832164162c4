package com.ex.videosdk.bean

/**
 * 一个广告渠道的配置：渠道、应用 id 与各广告位 id
 */
data class SDKConfigMedium(
    val ad_platform: Int = 0, // 广告平台：3 穿山甲，其余见各适配器
    val medium_id: String = "", // 投放渠道ID
    val motivation_placement_id: String = "", // 激励视频广告位
    val play_placement_id: String = "", // 播放页信息流广告位
    val recommend_placement_id: String = "", // 推荐页信息流广告位
    val play_b_placement_id: String = "", // 播放页横幅广告位
    val play_full_placement_id: String = "", // 播放页全屏广告位
    val recommend_full_placement_id: String = "", // 推荐页全屏广告位
)
