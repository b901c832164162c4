/*
 * The body returned by CloudCountApi.getConfig, and Gson leaves version at 0 when the field is
 * absent.
 */
package com.dravator.client.count.model

data class ConfigResponse(
        val data: ConfigData?,
        val version: Long
)
