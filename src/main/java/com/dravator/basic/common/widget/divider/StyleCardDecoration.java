package com.dravator.basic.common.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;

/**
 * The spacing of the cards of a horizontal style-card list: the first card's start margin, the
 * gap after each card, the last card's end margin, and the start margin of the other cards.
 */
public class StyleCardDecoration extends RecyclerView.ItemDecoration {

    private final int firstLeft;
    private final int top;
    private final int right;
    private final int bottom;
    private final int lastRight;
    private final int otherLeft;

    /** Cards with the page margin at both ends and the card gap between them. */
    public StyleCardDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.dimen16), 0,
                context.getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider), 0,
                context.getResources().getDimensionPixelSize(R.dimen.dimen16), 0);
    }

    public StyleCardDecoration(int firstLeft, int top, int right, int bottom, int lastRight, int otherLeft) {
        this.firstLeft = firstLeft;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.lastRight = lastRight;
        this.otherLeft = otherLeft;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position < 0 || adapter == null) {
            return;
        }
        boolean last = position == adapter.getItemCount() - 1;
        outRect.set(position == 0 ? firstLeft : otherLeft, top, last ? lastRight : right, bottom);
    }
}
