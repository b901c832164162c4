package com.ex.videosdk.bean

import com.ex.videosdk.BCVideoSDK

/**
 * SDK配置，基本配置都在这里
 */
data class SDKConfig(
    val launch_type : Int = 0, // 剧场底部tab的启动方式,1-正常启动，2-从热播tab启动，3-从频道tab启动，4-从追剧tab启动，5-从我的tab启动
    val is_flow_placement: Int = 0,//1是搜索+信息流合并
    val is_banner_placement: Int = 0, //flag 1:新版搜索下的BANNER广告合并位
    val motivation_placement_id :String="",//新版搜索二级弹窗激励视频ID
    val motivation_ad_type: MutableList<Int>? = mutableListOf(),//激励广告位展现形式：24激励视频 25插屏视频
    val motivation_unlock_num: Int? = 1,//解锁集数,缺省默认为1：
    val is_access_ylh : Int = 0,//是否接入ylh广告
    val license_url :String = "",//动态视频加密
    val license_key :String = "",//头条链接加密
    val protected_adaptive :String = "",//判断当前接口类型（yes/no）
    val play_ad_gap :Int = 0,//全屏插屏广告展示间隔
    val recommend_ad_gap :Int = 0,//列表插屏广告展示间隔
    val payment_agreement_title :String = "付费协议",//付费协议标题
    val member_agreement_title :String = "会员协议",//会员协议标题
    val payment_agreement :String = "",//付费协议地址
    val member_agreement :String = "",//会员协议地址
    val mediums: MutableList<SDKConfigMedium>? = mutableListOf(),//各个渠道的配置信息
    val mediumAdPlatformMap: MutableMap<Int, SDKConfigMedium> = mutableMapOf(),//各个渠道的广告配置信息
    val default_play_rate: Float = BCVideoSDK.instance.detailVideoDefaultRate,//默认播放倍速
    val is_full_placement: Int = 0,//1是补偿模式
    val recommend_full_ad_gap: Int = 0,//列表插屏广告展示间隔（全屏Banner广告）
    val play_full_ad_gap: Int = 0,//全屏插屏广告展示间隔（全屏Banner广告）
    val is_allow_jump_episode: Int = 0,//是否允许跳集播放功能：0-不允许,1-允许
    val full_screen_ad_display_duration: Int = 0,//全屏banner广告 显示时长，0-表示不开启，>0 时t秒后自动隐藏广告
    val is_screencap: Int = 0,//是否禁止录屏 0不禁止 1禁止 2禁止
    val flags: Int? = 0,//开启或关闭功能 1-开启，0-关闭
    val record_number_text_type :Int = 0,//1.奖励文案(默认)2.播放文本 3.解锁文案 文本影响 record_number_text_layout
    val record_number_text: String = "",//record_number_text_layout 类型不同值要求也不同1 :奖励图标+文案在按钮的上方 2 :奖励文案按钮的上方 ,按钮的上方和外部的左上角3 :奖励图标+文案左边 4 :奖励文案左边, 按钮的上方
    val record_number_text_location:Int = 0,//文案的位置 1 小喇叭左边文案 2-文本喇叭右边文案
    val record_number_show_type :Int = 0,//0：默认跟开局弹窗 1：前两次入会强制弹窗 2：前两次入会显示文案
    val record_number_show_second: Int = 0,//次数的点击时长 1-3秒 2-5秒 3-7秒 4-15秒
    val record_number_text_layout: Int = 0,//1 :奖励图标+文案在按钮的上方 2 :奖励文案按钮的上方 ,按钮的上方和外部的左上角3 :奖励图标+文案左边 4 :奖励文案左边, 按钮的上方  5 免广告
    val record_number_show_video_types: List<Int> = listOf(),
    val api_slow_threshold: Int = 1000,
    val play_slow_threshold: Int = 3000,
    val ad_slow_threshold: Int = 3000,
)
