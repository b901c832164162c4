package com.dravator.basic.common.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;

/**
 * The spacing of a two-row horizontal grid of services: the page margin before the first column
 * and after the last, the card gap between the columns and between the two rows.
 */
public class StyleCardServiceMultiColumnDecoration extends RecyclerView.ItemDecoration {

    private static final int ROWS = 2;
    private final int margin;
    private final int gap;

    public StyleCardServiceMultiColumnDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.dimen16);
        gap = context.getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int column = position / ROWS;
        int lastColumn = (count - 1) / ROWS;
        outRect.left = column == 0 ? margin : 0;
        outRect.right = column == lastColumn ? margin : gap;
        outRect.bottom = position % ROWS == 0 ? gap : 0;
    }
}
