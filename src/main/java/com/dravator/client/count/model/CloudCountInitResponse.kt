package com.dravator.client.count.model

/**
 * The user's secret for the statistics service ("us", encrypted) and when it runs out (ms).
 */
data class CloudCountInitResponse(
    val us: String?,
    val expireTime: Long?
)
