/*
 * Tells whether a click comes too soon after the last accepted one, using a single timestamp
 * shared by every caller of this object.
 */
package com.dravator.basic.common.utils

/**
 * 点击事件节流器
 */
object ClickThrottle {
    /**
     * 最后点击时间
     */
    private var lastClickTime: Long = 0

    /**
     * 判断是否为重复点击（默认500ms内）
     * @return true表示重复点击，false表示正常点击
     */
    fun isDuplicateClick(): Boolean {
        return isWithinInterval(500L)
    }

    /**
     * 判断是否在指定时间间隔内重复点击，仅在正常点击时更新最后点击时间
     * @param minIntervalMillis 时间间隔(毫秒)
     * @return true表示重复点击，false表示正常点击
     */
    fun isWithinInterval(minIntervalMillis: Long): Boolean {
        val currentTime = System.currentTimeMillis()
        val deltaTime = currentTime - lastClickTime

        // Rejected taps leave the timestamp alone. With last at 1000 and a 500 ms window, a tap at
        // 1300 is rejected and one at 1500 passes.
        if (deltaTime >= minIntervalMillis) {
            lastClickTime = currentTime
            return false
        }

        return true
    }
}
