package net.dravator.miniprogram.beans

/**
 * A recording as the page gets it: the file path, whether the microphone was allowed, and the
 * recording as a data URI once it is read.
 */
abstract class MPVoice {
    abstract var filePath: String?
    abstract var permission: Boolean?
    var data: String? = null
}
