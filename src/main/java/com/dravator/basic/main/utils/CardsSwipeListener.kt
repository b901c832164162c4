/*
 * Reacts to swipes on the card stack. Each dismissed card is removed from the adapter's front.
 * Once none remain, or the view reports its cards hidden, the whole stack is hidden.
 */
package com.dravator.basic.main.utils

import android.view.View

import app.nav.StackCardsAdapter

import com.beyondsw.lib.widget.StackCardsView

class CardsSwipeListener(val adapter: StackCardsAdapter) :
        StackCardsView.OnCardSwipedListener {
    override fun onCardDismiss(direction: Int) {//滑动完成
        adapter.removeCard(0)
        if (adapter.cardCount == 0) {
            // The last card is gone, so the stack is removed at once, without the fade.
            StackCardsMainUtil.hideCards(false)
        }
    }

    override fun onCardScrolled(view: View, progress: Float, direction: Int) {
        //滑动中
    }

    override fun onCardsHide() {
        StackCardsMainUtil.hideCards(true)
    }
}
