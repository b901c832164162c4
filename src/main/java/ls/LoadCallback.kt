package ls

import java.io.File

/** The end of a ChannelTypeUtils.load: the local copy of the picture, then the end of the load either way. */
interface LoadCallback {

    fun onSuccess(file: File)

    fun onCompletion()
}
