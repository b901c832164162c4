/*
 * Wraps a CountDownTimer that ticks once per second and runs at most one timer at a time, since
 * start cancels any running one first. A count of zero or less starts nothing.
 */
package com.ex.videosdk.ui.videodetail.coordinator

import android.os.CountDownTimer

class CountdownController {

    private var timer: CountDownTimer? = null

    fun start(seconds: Int, onTick: (Long) -> Unit, onFinish: () -> Unit) {
        cancel()
        if (seconds <= 0) return
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Reports whole seconds rounded up, e.g. 4990 ms and 5000 ms both give 5.
                onTick((millisUntilFinished + 999) / 1000)
            }

            override fun onFinish() {
                // The reference is cleared before the callback, so a start made inside onFinish
                // keeps its new timer.
                timer = null
                onFinish()
            }
        }.also { it.start() }
    }

    fun stop() = cancel()

    fun cancel() {
        timer?.cancel()
        timer = null
    }
}
