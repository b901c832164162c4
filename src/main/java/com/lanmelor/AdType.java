package com.lanmelor;

/** 广告类型：决定取广告的池键和展示方式（开屏嵌入容器，插屏与激励视频弹窗，原生给出视图）。 */
public enum AdType {
    SPLASH,
    NATIVE,
    REWARD,
    INTERSTITIAL
}
