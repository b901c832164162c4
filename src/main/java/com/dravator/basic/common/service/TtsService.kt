package com.dravator.basic.common.service

import app.tabs.IndicatorFactory
import com.alibaba.android.arouter.facade.template.IProvider

interface TtsService : IProvider {

    /**
     * The speaking state, shared by every caller (read and written); its Int values are not
     * defined here.
     */
    fun getState(): Int

    fun setState(state: Int)

    /**
     * All progress and results come through the callbacks; onCompleted receives an error String,
     * not spoken text.
     */
    fun startSpeaking(
        speakContent: String?,
        speakEnglish: Boolean,
        onSpeakBegin: (() -> Unit)?,
        onBufferProgress: ((percent: Int, beginPos: Int, endPos: Int, info: String?) -> Unit)?,
        onSpeakPaused: (() -> Unit)?,
        onSpeakResumed: (() -> Unit)?,
        onSpeakProgress: ((percent: Int, beginPos: Int, endPos: Int) -> Unit)?,
        onCompleted: ((error: String?) -> Unit)?
    )

    fun resumeSpeaking()

    fun pauseSpeaking()

    fun stopSpeaking()

    fun destroyTts()

    /**
     * 返回单词识别词提供.
     */
    fun getWordRecognizerProvider(): IndicatorFactory

}
