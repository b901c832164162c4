package com.dravator.basic.common.utils

/**
 * 标记接口
 */
interface CommonMarker
