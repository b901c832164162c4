package floating

/** The controls of the live broadcast player's floating controller (FloatManager). */
interface PlayerCallback {
    fun onStop()

    fun onPlayClick()

    fun next()

    fun close()

    fun onReturnToApp()
}
