/*
 * Keeps at most one voice board. InstanceHolder lazily creates the single manager with
 * double-checked locking on the volatile instance field. showBoard replaces any earlier board,
 * wires its result callback and recognizer provider, then shows it. pauseBoard only closes the
 * dialog, while releaseBoard frees the recognizer and drops the board; after that, pause and
 * release do nothing until the next show.
 */
package net.dravator.stt

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.dravator.basic.common.service.TtsService
import net.dravator.stt.ui.SecondVoiceBoard

class TtsDialogManager{

    companion object{
        @Volatile private var instance:TtsDialogManager? =null
        val holder: InstanceHolder = InstanceHolder()
    }


    private var voiceBoard: SecondVoiceBoard?=null


    fun releaseBoard(){
        voiceBoard?.releaseRecognizer()
        voiceBoard =null

    }

    fun pauseBoard(){
        voiceBoard?.closeDialog()
    }

    fun showBoard(context: Context,onCompleted: ((String) -> Unit)?){
        // Each call releases the earlier board and builds a new one.
        releaseBoard()
        voiceBoard = SecondVoiceBoard(context)

          //绑定asr识别出来的结果
        voiceBoard?.setResultCallback { result ->
            onCompleted?.invoke(result)
        }
        //绑定录音的识别数据
        val wordRecognizerProvider = ARouter.getInstance()
            .navigation(TtsService::class.java).getWordRecognizerProvider()

        // The provider comes from whichever TtsService ARouter resolves; TtsServiceImpl returns a
        // new SpeechSourceProvider on each call.
        voiceBoard?.setRecognizerProvider(wordRecognizerProvider)

        voiceBoard?.show()
    }


    class InstanceHolder{
        fun getInstance():TtsDialogManager{
            if (TtsDialogManager.instance ==null)
                synchronized(this){
                    if (TtsDialogManager.instance ==null){
                        TtsDialogManager.instance= TtsDialogManager()
                    }
                }
            return TtsDialogManager.instance!!
        }
    }
}
