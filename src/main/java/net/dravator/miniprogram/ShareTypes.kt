/*
 * Share targets keyed by integer codes.
 */
package net.dravator.miniprogram

/**
 * @description 描述：分享类型枚举
 **/
enum class ShareTypes(val value: Int) {
    All(0),
    WeiXin(1),
    WXCircle(2),
    QQ(3),
    QQCircle(4),
    WeiBo(5);

    companion object {
        /**
         * 3 gives QQ, and unknown codes such as 9 give null.
         */
        fun fromInt(value: Int): ShareTypes? = entries.firstOrNull { it.value == value }
    }
}
