// Stand-in for LRecyclerView (com.github.jdsjlzx, not served here): draws a divider of a given
// height and colour below each item.
package com.github.jdsjlzx.ItemDecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final int leftPadding;
    private final int rightPadding;
    private final Paint paint = new Paint();
    private final boolean includeLastItem;

    private DividerDecoration(int height, int leftPadding, int rightPadding, int color, boolean includeLastItem) {
        this.height = height;
        this.includeLastItem = includeLastItem;
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        boolean last = adapter != null && position == adapter.getItemCount() - 1;
        outRect.set(0, 0, 0, last && !includeLastItem ? 0 : height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft() + leftPadding;
        int right = parent.getWidth() - parent.getPaddingRight() - rightPadding;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int height;
        private int leftPadding;
        private int rightPadding;
        private int color;
        private boolean includeLastItem;

        public Builder(Context context) {
            this.context = context;
        }

        /** The divider height in pixels. */
        public Builder setHeight(float pixel) {
            height = (int) pixel;
            return this;
        }

        /** The divider height from a dimension resource. */
        public Builder setHeight(int resource) {
            height = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        /** The left and right padding in pixels. */
        public Builder setPadding(float pixel) {
            leftPadding = rightPadding = (int) pixel;
            return this;
        }

        /** The left and right padding from a dimension resource. */
        public Builder setPadding(int resource) {
            leftPadding = rightPadding = context.getResources().getDimensionPixelSize(resource);
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        /** Whether the last item has a divider under it too. */
        public Builder setIncludeLastItem(boolean includeLastItem) {
            this.includeLastItem = includeLastItem;
            return this;
        }

        public DividerDecoration build() {
            return new DividerDecoration(height, leftPadding, rightPadding, color, includeLastItem);
        }
    }
}
