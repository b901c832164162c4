package com.lanmelor;

/** 布局版型暗示，由宿主经 {@link IBidAd#setLayoutHint} 传入。 */
public enum AdLayout {
}
