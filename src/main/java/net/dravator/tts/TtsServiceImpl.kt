/*
 * Implements the routed TtsService over the iFlytek speech SDK. init registers the app id, and
 * each playback call looks up the synthesizer from the shared SpeechEngine, so a null synthesizer
 * makes that call do nothing. startSpeaking sets voice and speed, patches the pronunciation of one
 * place name, and starts synthesis with a SynthesizerCallback that forwards each SDK event to the
 * caller's optional lambdas. State reads, state writes and teardown are delegated to SpeechEngine.
 */
package net.dravator.tts

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechUtility
import com.iflytek.cloud.SynthesizerListener
import com.dravator.basic.common.service.TtsService
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.SpUtils
import app.helper.AppFeatureSwitch
import app.tabs.IndicatorFactory
import speech.SpeechEngine
import speech.SpeechSourceProvider

@Route(path = "/tts/TtsService")
class TtsServiceImpl:TtsService {

    override fun init(context: Context) {
        SpeechUtility.createUtility(context, TtsConfig.holder.getAppId())
        Setting.setShowLog(false)
    }


    /**
     * With no synthesizer available nothing is spoken and none of the callbacks fire.
     */
    override fun startSpeaking(
        speakContent:String?,
        speakEnglish:Boolean,
        onSpeakBegin: (() -> Unit)?,
        onBufferProgress: ((Int, Int, Int, String?) -> Unit)?,
        onSpeakPaused: (() -> Unit)?,
        onSpeakResumed: (() -> Unit)?,
        onSpeakProgress: ((Int, Int, Int) -> Unit)?,
        onCompleted: ((String?) -> Unit)?
    ) {
        var wordSpeaking =speakContent
        val synthesizer = SpeechEngine.getInstance().synthesizer()
        synthesizer?.let {
            // The voice follows speakEnglish. The speed below is 25 plus 25 per stored grade, sent
            // as a string: grade 2 gives "75", and a missing preference counts as grade 1, giving
            // "50".
            it.setParameter("voice_name",AppFeatureSwitch.getXunFeiTtsVoiceName(speakEnglish))
            // The speed grade of Broadcast setting (0 to 3, default 1) as the engine's speed 25 to 100 (50 normal).
            it.setParameter("speed", (25 + 25 * SpUtils.getInt(AppContextProvider.getContext(), "BROADCAST_VOICE_SPEED_GRADE", 1)).toString())
            //指定“勒”的读音为 le4
            if ((speakContent)?.contains("霍林郭勒") == true){
                // Every occurrence gets the tag. Text without the name is passed unchanged, and a
                // null content stays null.
                wordSpeaking = speakContent.replace("霍林郭勒", "霍林郭勒[=le4]")
            }

            it.startSpeaking(wordSpeaking,SynthesizerCallback(
                onSpeakBegin,
                onBufferProgress,
                onSpeakPaused,
                onSpeakResumed,
                onSpeakProgress,
                onCompleted))
        }
    }

    override fun pauseSpeaking() {
        val synthesizer = SpeechEngine.getInstance().synthesizer()
        synthesizer?.pauseSpeaking()
    }

    override fun resumeSpeaking() {
        val synthesizer = SpeechEngine.getInstance().synthesizer()
        synthesizer?.resumeSpeaking()
    }

    override fun stopSpeaking() {
        val synthesizer = SpeechEngine.getInstance().synthesizer()
        synthesizer?.stopSpeaking()
    }

    /**
     * Tears down the shared engine; the other methods look the engine up again on each call.
     */
    override fun destroyTts() {
        SpeechEngine.getInstance().destroy()
    }

    /**
     * State values are whatever SpeechEngine stores; this class neither reads nor interprets them.
     */
    override fun getState(): Int {
        return SpeechEngine.getInstance().currentState()
    }

    override fun setState(state: Int) {
        SpeechEngine.getInstance().updateState(state)
    }

    override fun getWordRecognizerProvider(): IndicatorFactory {
       return  SpeechSourceProvider()
    }

    /**
     * Adapts SynthesizerListener to optional Kotlin lambdas; a null lambda simply drops that
     * event.
     */
    class SynthesizerCallback(
        private val  beginCallback: (() -> Unit)?,
        private val bufferCallback: ((Int, Int, Int, String?) -> Unit)?,
        private val pausedCallback: (() -> Unit)?,
        private val resumedCallback: (() -> Unit)?,
        private val progressCallback:((Int, Int, Int) -> Unit)?,
        private val completedCallback:((String?) -> Unit)?

    ):SynthesizerListener{
        override fun onSpeakBegin() {
            beginCallback?.invoke()
        }

        override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {
            bufferCallback?.invoke(percent, beginPos, endPos, info)
        }

        override fun onSpeakPaused() {
            pausedCallback?.invoke()
        }

        override fun onSpeakResumed() {
            resumedCallback?.invoke()
        }

        override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {
            progressCallback?.invoke(percent,beginPos,endPos)
        }

        override fun onCompleted(error: SpeechError?) {
            // A null error reaches the caller as null; otherwise the error's plain description is
            // passed.
            completedCallback?.invoke(error?.getPlainDescription(true))
        }

        override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
            //工具自身的一般事件 用于扩展，暂无用场
        }
    }

}
