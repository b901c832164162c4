/*
 * Pauses any animator it listens to each time a repeat begins, holding it at that turn until
 * something resumes it.
 */
package com.dravator.basic.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class AnimatorRepeatPauseListener : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        animation.pause()
    }
}
