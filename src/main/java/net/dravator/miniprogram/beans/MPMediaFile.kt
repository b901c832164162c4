package net.dravator.miniprogram.beans

/**
 * A file the user picked, copied into the cache: its path, name, MIME type (null when unknown)
 * and size in bytes. data and url stay empty until something fills them.
 */
class MPMediaFile(
    val data: String?,
    val path: String,
    val url: String,
    val name: String,
    val mimeType: String?,
    val size: Long,
)
