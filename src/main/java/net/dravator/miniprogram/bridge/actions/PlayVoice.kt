/*
 * Plays a Base64-encoded audio clip. The data string is trimmed, decoded and written to a fixed
 * cache file, and a new MediaPlayer plays that file. Each call overwrites the same voice.mp3. The
 * player releases itself on completion or error, and the catch blocks release it if setup fails.
 */
package net.dravator.miniprogram.bridge.actions

import android.content.Context
import android.media.MediaPlayer
import android.util.Base64
import com.google.gson.JsonElement
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import net.dravator.miniprogram.bridge.BridgeCallback
import net.dravator.miniprogram.utils.MPUtils

object PlayVoice : MiniProgramAction {

    override fun execute(context: Context, params: JsonElement?, callback: BridgeCallback) {
        if (params != null && params.isJsonObject && params.asJsonObject.has("data")) {
            var data = params.asJsonObject["data"].asString ?: ""
            // When "//" appears after position 0, everything before it is dropped but the "//" is
            // kept, so "x//AAA" becomes "//AAA".
            val i = data.indexOf("//")
            if (i > 0) {
                data = data.substring(i)
            }
            var player: MediaPlayer? = null
            try {
                // Invalid Base64 throws IllegalArgumentException, which the second catch turns
                // into a format error.
                val decode: ByteArray = Base64.decode(data, Base64.NO_CLOSE)
                val tempMp3: File = File(MPUtils.getApplication().cacheDir, "voice.mp3")

                //创建临时文件
                tempMp3.deleteOnExit()
                val fos = FileOutputStream(tempMp3)
                fos.write(decode)
                fos.close()
                //创建mediaplayer
                val mediaPlayer = MediaPlayer()
                player = mediaPlayer
                // The listeners release the player themselves, so execute keeps no reference to it
                // after start.
                mediaPlayer.setOnCompletionListener { it.release() }
                mediaPlayer.setOnErrorListener { mp, _, _ -> mp.release(); true }
                //指定音频文件的路径
                FileInputStream(tempMp3).use { mediaPlayer.setDataSource(it.fd) }
                //为了简单起见，这里只是同步的调用了prepare()而没有是使用prepareAsync()
                mediaPlayer.prepare()
                //开始播放
                mediaPlayer.start()
            } catch (e: IOException) {
                // player is set only once the MediaPlayer exists, so a failure during decoding or
                // the file write has nothing to release.
                player?.release()
                e.toString()
                e.printStackTrace()
                callback.error(e.toString())
            } catch (e: IllegalArgumentException) {
                player?.release()
                e.printStackTrace()
                callback.error("参数格式错误")
            }
        } else {
            callback.error("参数格式错误")
        }
    }
}
