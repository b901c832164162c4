// Stand-in for StackCardsView (com.beyondsw.lib.widget, not served here): one card of the stack and how it may be swiped.
package com.beyondsw.lib.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardItem<T> {

    public boolean fastDismissAllowed = true;
    public int maxRotation = 8;
    public int swipeDir = StackCardsView.SWIPE_ALL;
    public int dismissDir = StackCardsView.SWIPE_ALL;
    protected final Context context;

    public BaseCardItem(Context context) {
        this.context = context;
    }

    public abstract View getView(View convertView, ViewGroup parent);
}
