/*
 * Pauses an animation when it reaches its first repeat, so a reversing slide stops at its far end
 * until it is resumed elsewhere.
 */
package com.dravator.basic.main.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PauseOnRepeatAnimatorListener : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
        animation.pause()
    }
}
