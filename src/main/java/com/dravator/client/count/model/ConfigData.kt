/*
 * Config fields for the visit event, filled by Gson, with every value, including the limit and
 * max, kept as a nullable string.
 */
package com.dravator.client.count.model

data class ConfigData(
        val visitEvent: String?,
        val visitEventLimitValue: String?,
        val visitEventLimitValueDescribe: String?,
        val visitEventLimitValueUnit: String?,
        val visitEventMax: String?
)
