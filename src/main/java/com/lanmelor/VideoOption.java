package com.lanmelor;

/** 视频可选参数，由宿主经 {@link IBidAd#setVideoOption} 传入。 */
public final class VideoOption {
}
