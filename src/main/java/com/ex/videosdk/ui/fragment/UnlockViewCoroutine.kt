/*
 * Suspends until the fragment is resumed, then runs doUnlockView on it.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed

internal suspend fun VideoAdvMaskFragment.unlockViewCoroutine() {
    lifecycle.withResumed { doUnlockView() }
}
