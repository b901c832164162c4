/*
 * Wraps a cloud speech recognizer as a tab host that reports dictation text to one listener. start
 * creates a fresh recognizer, applies fixed parameters and listens with this object as the
 * callback. Result chunks go into a shared buffer. The whole buffer is forwarded as a partial
 * result, or as a final result on the last chunk, and is then cleared. Each end of speech restarts
 * listening, so dictation runs until cancel, stop or release. Callbacks are dropped unless
 * setListener ran first.
 */
package speech

import android.os.Bundle
import android.text.TextUtils
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.dravator.basic.common.utils.AppContextProvider
import com.dravator.basic.common.utils.LogUtils2
import com.dravator.basic.common.widget.stt.PayloadInfo
import com.dravator.basic.common.widget.stt.RecognizeInfo
import app.tabs.PagerTabHost
import app.tabs.TabItemListener

object VoiceRecognizer : PagerTabHost<RecognizeInfo>, RecognizerListener {
    private var recognizer: SpeechRecognizer? = null
    private var callback: TabItemListener<RecognizeInfo>? = null
    private var cancelled = false
    /**
     * Holds text since the last final result. Partial results always carry the whole buffer, not
     * only the newest chunk.
     */
    private val resultBuffer = StringBuffer()

    /**
     * Used as the recognizer's init callback. Zero means success, so only nonzero codes are
     * logged.
     */
    fun logInitError(code: Int) {
        if (code != 0) {
            LogUtils2.error("${VoiceRecognizer::class.java.name}:初始化失败，错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案")
        }
    }

    override fun setListener(listener: TabItemListener<RecognizeInfo>) {
        callback = listener
    }

    override fun start() {
        cancelled = false
        // Text left from a cancelled or failed dictation does not lead the new one.
        resultBuffer.setLength(0)
        // A new instance is made on every start. Parameters belong to it, so configureParameters
        // must come after this line.
        recognizer =
            SpeechRecognizer.createRecognizer(AppContextProvider.getContext(), ::logInitError)
        configureParameters()
        val code = recognizer?.startListening(this)
        // If recognizer is null, code is null, which also differs from 0, so that case is logged
        // too.
        if (code != 0) {
            LogUtils2.error("${VoiceRecognizer::class.java.name}:听写失败,错误码：$code,请点击网址https://www.xfyun.cn/document/error-code查询解决方案")
        }
    }

    override fun cancel() {
        // Only acts while listening. The flag is set before cancelling so that any result arriving
        // afterwards is dropped in onResult.
        if (recognizer?.isListening == true) {
            cancelled = true
            recognizer?.cancel()
        }
    }

    override fun stop() {
        if (recognizer?.isListening == true) {
            cancelled = false
            recognizer?.stopListening()
            // Delivers the buffered text as final itself, because stopping may end the session
            // before an isLast chunk arrives.
            if (!TextUtils.isEmpty(resultBuffer)) {
                callback?.onFinalResult(
                    buildRecognizeInfo(resultBuffer.toString()),
                    0
                )
                resultBuffer.setLength(0)
            }
        }
    }

    fun buildRecognizeInfo(result: String): RecognizeInfo {
        return RecognizeInfo().apply {
            payload = PayloadInfo().apply {
                this.result = result
            }
        }
    }

    fun configureParameters() {
        recognizer?.setParameter("cloud_grammar", null)
        recognizer?.setParameter("subject", null)
        // Plain results let onResult append resultString without parsing it.
        recognizer?.setParameter("result_type", "plain")
        recognizer?.setParameter("engine_type", "cloud")
        recognizer?.setParameter("language", "zh_cn")
        recognizer?.setParameter("accent", "mandarin")

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer?.setParameter("vad_bos", "4000")
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        recognizer?.setParameter("vad_eos", "1000")
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        recognizer?.setParameter("asr_ptt", "1")
    }

    override fun onVolumeChanged(volume: Int, data: ByteArray?) {
        // do nothing.
    }

    override fun onBeginOfSpeech() {
        callback?.onSpeechBegin(null, 0)
    }

    override fun onEndOfSpeech() {
        callback?.onSpeechEnd()
        recognizer?.startListening(this)//重新开始
    }

    override fun onResult(result: RecognizerResult, isLast: Boolean) {
        // Set by cancel and cleared by start, stop or release.
        if (cancelled) {
            return
        }
        resultBuffer.append(result.resultString)
        // For chunks "hello" then " world" with isLast set, the listener gets partial "hello",
        // then final "hello world", and the buffer empties.
        if (isLast) {
            callback?.onFinalResult(
                buildRecognizeInfo(resultBuffer.toString()),
                0
            )
            resultBuffer.setLength(0)
        } else {
            callback?.onPartialResult(
                buildRecognizeInfo(resultBuffer.toString()),
                0
            )
        }
    }

    override fun onError(error: SpeechError?) {
        LogUtils2.error("${VoiceRecognizer::class.java.name}:onError： + ${error?.getPlainDescription(true)}")
        // A null error is reported with code 0.
        callback?.onError(null, error?.errorCode ?: 0)
    }

    override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {
        // do nothing.
    }

    override fun release() {
        if (recognizer != null) {
            cancelled = false
            // Nulling the field makes later cancel and stop calls no-ops, since isListening is
            // checked through it.
            recognizer?.destroy()
            recognizer = null
        }
    }
}
