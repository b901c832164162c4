/*
 * Builds the iFlytek init parameter string "appid=" followed by the SPEECH_APPID manifest
 * meta-data value.
 */
package net.dravator.tts

import com.dravator.basic.common.utils.ManifestMetaUtils

class TtsConfig {
    companion object {
        val holder = ConfigHolder()
    }

    class ConfigHolder {
        fun getAppId(): String {
            return "appid=" + ManifestMetaUtils.getMetaData("SPEECH_APPID")
        }
    }

}
