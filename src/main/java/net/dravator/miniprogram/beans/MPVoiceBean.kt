/*
 * Concrete MPVoice holding a file path, with permission defaulting to true.
 */
package net.dravator.miniprogram.beans

class MPVoiceBean (
    override var filePath: String? = null,
    override var permission: Boolean? = true
) : MPVoice()
