/*
 * Waits until the fragment's lifecycle is resumed, then calls doAdClose.
 */
package com.ex.videosdk.ui.fragment

import androidx.lifecycle.withResumed

private suspend fun VideoAdvMaskFragment.adCloseCoroutine() =
    lifecycle.withResumed {
        doAdClose()
    }
