/*
 * Spacing rule for a program list: the first item gets edge spacing at its start, the last item
 * gets edge spacing at its end, and every other item gets card spacing at its end. The item count
 * used to find the last item comes from the adapter and is stored during getItemOffsets.
 */
package com.dravator.basic.common.widget.divider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravator.basic.common.R;

/**
 * 节目列表的间距设置，首尾两项使用边缘间距
 */
public class FeaturedProgramsDecoration extends UniversalItemDecoration {
    public final int edgeSpacing;
    public final int cardSpacing;
    /**
     * Holds the count from the most recent getItemOffsets call and is 0 until then.
     */
    public int itemCount;

    public FeaturedProgramsDecoration(Context context) {
        super();
        edgeSpacing = context.getResources().getDimensionPixelSize(R.dimen.dimen16);
        cardSpacing = context.getResources().getDimensionPixelSize(R.dimen.list_item_style_card_divider);
    }

    @Override
    public UniversalItemDecoration.ItemSpacing getSpacing(int position, RecyclerView parent) {
        ItemSpacing spacing = new UniversalItemDecoration.SimpleItemSpacing();
        // Position 0 is checked first, so a single-item list gets edge start and card end. With 3
        // items: 0 gets edge/card, 1 gets 0/card, 2 gets 0/edge.
        if (position == 0) {
            spacing.start = edgeSpacing;
            spacing.end = cardSpacing;
        } else if (position == itemCount - 1) {
            spacing.start = 0;
            spacing.end = edgeSpacing;
        } else {
            spacing.start = 0;
            spacing.end = cardSpacing;
        }
        return spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With no adapter attached, the previous count is kept.
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        }
    }
}
