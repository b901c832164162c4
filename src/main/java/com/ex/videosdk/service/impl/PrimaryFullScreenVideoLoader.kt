package com.ex.videosdk.service.impl

/**
 * 优量汇（GDT，广告平台 1）全屏广告，AdPlatformRotator 按平台 1 取用
 */
internal class PrimaryFullScreenVideoLoader : UnionFullScreenAdService() {
    override fun platformType(): Int? = 1
}
