/*
 * Lets a grid RecyclerView size itself to its content by measuring items during onMeasure and
 * summing one size per row or column. The shared measuredSize array carries each child's size,
 * margins included, from measureChild back into onMeasure. An EXACTLY spec from the parent
 * overrides the summed value for that axis.
 */
package com.dravator.basic.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {
    public final RecyclerView.State state = new RecyclerView.State();
    public int[] measuredSize = new int[2];

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Every item goes through measureChild, which always measures position 0, so the total is
        // the number of lines times the first item's size. Example: 5 items, 2 spans, vertical,
        // item height 100px: rows start at i = 0, 2, 4, giving a height of 300px.
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                // Only the first item of each span group adds, so each column counts once.
                if (i % span == 0) {
                    width = width + measuredSize[0];
                }
                // The cross-axis size is the first item's; later items are taken to match it.
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }
        switch (widthMode) {
            // No break: EXACTLY takes the parent size, then falls into the empty AT_MOST and
            // UNSPECIFIED cases, which keep the summed size.
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        setMeasuredDimension(width, height);
    }

    public final void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Compared against the layout manager's current item count.
        if (position < getItemCount()) {
            try {
                // 每一项都按第一项的尺寸测量
                View view = recycler.getViewForPosition(0);
                // The view goes back to the recycler after measuring so a later layout pass can
                // reuse it.
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    recycler.recycleView(view);
                }

            } catch (Exception e) {
                // A failure only prints the stack trace and leaves measuredDimension with whatever
                // it held before.
                e.printStackTrace();
            }
        }
    }
}
