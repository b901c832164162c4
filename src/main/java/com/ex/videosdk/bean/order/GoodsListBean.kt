package com.ex.videosdk.bean.order

//商品列表数据类
data class GoodsListBean(
    val goods_id: Int = 0,
    val goods_type: Int = 0,
    var goods_title: String = "",
    var goods_price: Int = 0,
    //描述文本
    var describe_text: String = "",
    //会员天数
    var vip_valid_days: Int = 0,
    //解锁集数
    val unlock_episode_num: Int = 0,
    //特殊文本
    var special_text: String = "",
    //默认选中
    var default: Int = 0,
    //支付策略ID
    val pay_strategy_id: Int = 0,
    //是否禁用
    var disabled: Int = 0,
    //金币附赠
    var goods_coin: Int = 0,
    //金币单位
    var goods_coin_name: String = "",
    //是否绑定支付
    var pay_method: Int = 0,
    //苹果商品ID
    var apple_goods_id: String = "",
    // 谷歌商品ID
    var google_goods_id: String = "",
    // 币种
    var currency_id: Int = 0,
    var currency_name: String = "",
    var currency_code: String = "",
    var currency_symbol: String = ""
)
