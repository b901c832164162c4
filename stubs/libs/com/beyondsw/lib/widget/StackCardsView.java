// Stand-in for StackCardsView (com.beyondsw.lib.widget, not served here): a stack of cards from an adapter, the first on top; the top card
// follows a horizontal drag and, released past a third of its width in a direction it may be
// dismissed in, is reported dismissed to the swipe listeners.
package com.beyondsw.lib.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {

    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;
    public static final int SWIPE_ALL = SWIPE_LEFT | SWIPE_RIGHT | SWIPE_UP | SWIPE_DOWN;

    private static final int VISIBLE_CARDS = 3;

    public interface OnCardSwipedListener {
        void onCardsHide();

        void onCardScrolled(View view, float progress, int direction);

        void onCardDismiss(int direction);
    }

    public abstract static class Adapter {
        private StackCardsView view;

        public abstract int getCardCount();

        public abstract int getSwipeDirection(int position);

        public abstract int getDismissDirection(int position);

        public abstract int getMaxRotation(int position);

        public abstract View getView(int position, View convertView, android.view.ViewGroup parent);

        public abstract boolean isFastDismissAllowed(int position);

        public final void notifyDataSetChanged() {
            if (view != null) {
                view.refreshCards();
            }
        }

        public final void notifyItemRemoved(int position) {
            if (view != null) {
                view.refreshCards();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private Adapter adapter;
    private int itemWidth = LayoutParams.WRAP_CONTENT;
    private int itemHeight = LayoutParams.WRAP_CONTENT;
    private int marginBottom;
    private int marginRight;
    private float downX;

    public StackCardsView(Context context) {
        super(context);
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setMargin_bottom(int marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMargin_right(int marginRight) {
        this.marginRight = marginRight;
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.add(listener);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.view = this;
        refreshCards();
    }

    /** Puts the top card back in place. */
    public void resetCards() {
        View top = topCard();
        if (top != null) {
            top.setTranslationX(0);
            top.setRotation(0);
        }
    }

    /** Builds the stack again from the adapter. */
    public void refreshCards() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCardCount(), VISIBLE_CARDS);
        for (int i = count - 1; i >= 0; i--) {
            View card = adapter.getView(i, null, this);
            LayoutParams lp = new LayoutParams(itemWidth, itemHeight, Gravity.BOTTOM | Gravity.END);
            lp.bottomMargin = marginBottom;
            lp.rightMargin = marginRight;
            float scale = 1 - 0.05f * i;
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationY(-i * 12 * getResources().getDisplayMetrics().density);
            addView(card, lp);
        }
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (top == null || adapter == null) {
            return false;
        }
        float dx = ev.getX() - downX;
        int direction = dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                if (ev.getX() < top.getLeft() || ev.getX() > top.getRight() || ev.getY() < top.getTop() || ev.getY() > top.getBottom()) {
                    // A tap beside the cards asks for them to be hidden.
                    for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                        l.onCardsHide();
                    }
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if ((adapter.getSwipeDirection(0) & direction) != 0) {
                    top.setTranslationX(dx);
                    top.setRotation(adapter.getMaxRotation(0) * dx / Math.max(1, top.getWidth()));
                    float progress = Math.min(1, Math.abs(dx) / Math.max(1, top.getWidth()));
                    for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                        l.onCardScrolled(top, progress, direction);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > top.getWidth() / 3f && (adapter.getDismissDirection(0) & direction) != 0) {
                    for (OnCardSwipedListener l : new ArrayList<>(listeners)) {
                        l.onCardDismiss(direction);
                    }
                } else {
                    resetCards();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
