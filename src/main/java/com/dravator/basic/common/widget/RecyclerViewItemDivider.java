package com.dravator.basic.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line under each row of a vertical list but the last (unless setShowLastLine(true)): the
 * theme's list divider or the given drawable, indented by the given start margin in dp.
 */
public class RecyclerViewItemDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int marginStart;
    private boolean showLastLine;

    public RecyclerViewItemDivider(Context context) {
        this(context, 0, 0);
    }

    public RecyclerViewItemDivider(Context context, int drawableRes) {
        this(context, drawableRes, 0);
    }

    public RecyclerViewItemDivider(Context context, int drawableRes, int marginStartDp) {
        if (drawableRes != 0) {
            divider = ContextCompat.getDrawable(context, drawableRes);
        } else {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            divider = a.getDrawable(0);
            a.recycle();
        }
        marginStart = (int) (marginStartDp * context.getResources().getDisplayMetrics().density);
    }

    public void setShowLastLine(boolean showLastLine) {
        this.showLastLine = showLastLine;
    }

    private int height() {
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft() + marginStart;
        int right = parent.getWidth() - parent.getPaddingRight();
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (adapter == null || position < 0 || (!showLastLine && position == adapter.getItemCount() - 1)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + height());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        boolean last = adapter == null || (!showLastLine && position == adapter.getItemCount() - 1);
        outRect.set(0, 0, 0, last ? 0 : height());
    }
}
