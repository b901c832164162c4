package com.dravator.client.bridge.data

/**
 *  云端 js 相关的数据结构
 */
class CloudJsVoiceBean(
    var data: String? = null,
    var filePath: String? = null,
    var permission: Boolean? = true
)
