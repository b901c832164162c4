package com.ex.videosdk.bean.order

/**
 * Every field has a default; goodsType and payMethod fall back to 1, not 0.
 */
data class PaymentGoodsBean(
    val goodsId: Int = 0, //商品ID
    val goodsTitle: String = "", // 商品标题
    val goodsType: Int = 1, //商品类型
    val goodsPrice: Int = 0, // 商品价格
    val vipValidDays: Int = 0, // vip 有效时长（天）
    val unlockEpisodeNum: Int = 0, // 解锁剧集数量
    val goodsCoin: Int = 0, // 金币数量
    val goodsCoinName: String = "",
    val payMethod: Int = 1, //商品支付方式
)
