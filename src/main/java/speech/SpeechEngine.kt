package speech

import com.iflytek.cloud.SpeechSynthesizer
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.LogUtils2

/**
 * The app's one speech synthesizer, made on first use, and the speaking state that the text-to-
 * speech service shares with its callers.
 */
class SpeechEngine private constructor() {

    private var synthesizer: SpeechSynthesizer? = null

    @Volatile
    private var state = 0

    @Synchronized
    fun synthesizer(): SpeechSynthesizer? {
        if (synthesizer == null) {
            synthesizer = SpeechSynthesizer.createSynthesizer(AppContextProvider.getContext()) { code ->
                if (code != 0) {
                    LogUtils2.error("SpeechEngine: synthesizer init failed, code $code")
                }
            }
        }
        return synthesizer
    }

    @Synchronized
    fun destroy() {
        synthesizer?.destroy()
        synthesizer = null
        state = 0
    }

    fun currentState(): Int = state

    fun updateState(state: Int) {
        this.state = state
    }

    companion object {
        private val instance = SpeechEngine()

        @JvmStatic
        fun getInstance(): SpeechEngine = instance
    }
}
