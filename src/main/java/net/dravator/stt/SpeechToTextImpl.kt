/*
 * Routes the SttService calls to the shared TtsDialogManager, which shows, closes or frees the
 * voice input board; init does nothing.
 */
package net.dravator.stt

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SttService

@Route(path = "/stt/SttService")
class SpeechToTextImpl: SttService {

    override fun init(context: Context) {

    }

    override fun showTtsDialog(context: Context, onCompleted: ((String) -> Unit)?) {
        // onCompleted may be null, in which case the recognised text is dropped.
        TtsDialogManager.holder.getInstance().showBoard(context,onCompleted)
    }


    override fun pauseTtsDialog() {
        TtsDialogManager.holder.getInstance().pauseBoard()
    }

    override fun releaseTtsDialog() {
        TtsDialogManager.holder.getInstance().releaseBoard()
    }
}
