package net.dravator.miniprogram.beans

/**
 * One mini program as the server describes it (the app JSON at Constants.APP_URL, or the obj of
 * the preview-version reply). isPreview and timestamp are set on the client.
 */
class MPAppBean {
    /** The app code, e.g. "<prefix>-demo"; the text after the first "-" names its folder. */
    var code: String = ""
    var miniAppId: String? = null
    var miniVersionId: String? = null
    /** Grows with every release; a larger number than the cached one means a new zip. */
    var versionSerNo: Int = 0
    var zipUrl: String = ""
    var appName: String? = null
    var icon: String? = null
    /** Shown once, before the first page loads, when not empty. */
    var introduction: String? = null
    var shareInfo: String? = null
    var shareUrl: String? = null
    /** 1 puts the mini program's nav bar in the title bar; 0 floats it over the page. */
    var showNav: Int = 0
    var capsuleStyle: Int = 0
    var bgColor: String? = null
    var isPreview: Boolean = false
    /** When the session was opened, in milliseconds. */
    var timestamp: Long = 0
}
