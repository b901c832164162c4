package com.ex.videosdk.ext

/**
 * The retry action of the list pages' error and empty views: the latest page that asked for retry
 * sets the callback; isRetryEnabled says whether the retry buttons act.
 */
object RetryConfig {
    var isRetryEnabled: Boolean = false
    var retryCallback: (() -> Unit)? = null
}
