/*
 * Finishes the fade-out started by hideCards. When the animation ends, the current cards view is
 * removed from its parent and the shared reference is cleared, so that showCards can build a new
 * stack.
 */
package com.dravator.basic.main.utils

import android.view.ViewGroup
import android.view.animation.Animation

class CardsHideAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        StackCardsMainUtil.cardsView?.let {
            (it.parent as ViewGroup?)?.let { parent ->
                parent.removeView(it)
                StackCardsMainUtil.cardsView = null
            }
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
