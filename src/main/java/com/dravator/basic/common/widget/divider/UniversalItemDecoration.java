package com.dravator.basic.common.widget.divider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each row that a subclass gives per position, under getItemSpacing or getSpacing.
 */
public abstract class UniversalItemDecoration extends RecyclerView.ItemDecoration {

    /** The space around one row; start and end add to left and right. */
    public abstract static class ItemSpacing {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int start;
        public int end;
    }

    public static class SimpleItemSpacing extends ItemSpacing {
    }

    public ItemSpacing getItemSpacing(int position, RecyclerView parent) {
        return getSpacing(position, parent);
    }

    public ItemSpacing getSpacing(int position, RecyclerView parent) {
        return null;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        ItemSpacing spacing = position == RecyclerView.NO_POSITION ? null : getItemSpacing(position, parent);
        if (spacing == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(spacing.left + spacing.start, spacing.top, spacing.right + spacing.end, spacing.bottom);
    }
}
