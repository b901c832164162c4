package com.dravator.basic.common.service

import app.tabs.IndicatorFactory
import com.alibaba.android.arouter.facade.template.IProvider

interface TtsService : IProvider {

    /**
     * Declared var, so callers can write it as well as read it; its Int values are not defined
     * here.
     */
    var state: Int

    /**
     * All progress and results come through the callbacks; onCompleted receives an error String,
     * not spoken text.
     */
    fun startSpeaking(
        speakContent: String,
        speakEnglish: Boolean,
        onSpeakBegin: () -> Unit,
        onBufferProgress: (percent: Int, beginPos: Int, endPos: Int, info: String) -> Unit,
        onSpeakPaused: () -> Unit,
        onSpeakResumed: () -> Unit,
        onSpeakProgress: (percent: Int, beginPos: Int, endPos: Int) -> Unit,
        onCompleted: (error: String) -> Unit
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
