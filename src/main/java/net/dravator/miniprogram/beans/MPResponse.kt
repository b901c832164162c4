package net.dravator.miniprogram.beans

/**
 * Reply of miniprogramapi/appVersion/previewVersion: the preview version in obj.
 */
class MPResponse : MPBaseResponse() {
    lateinit var obj: MPAppBean
}
