package net.dravator.miniprogram.utils

/**
 * Declares no members, so it has no state or behaviour.
 */
class ImageUtils
