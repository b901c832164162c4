package com.dravator.basic.core.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.dravator.basic.common.utils.ImageLoader2;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.shot.ImageInfo;

import java.util.List;

/**
 * Up to nine pictures in a grid of three columns (two by two for four pictures); one picture alone
 * takes the width at its own ratio. A tap on a cell goes to the adapter. A reply's grid (not the
 * first level) takes two thirds of the width, unless the grid stands on a detail page.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;

    private NineGridViewAdapter adapter;
    private float singleImageRatio = 1f;
    private boolean firstLevel = true;
    private boolean detailed;
    private boolean rounded;
    private final int gap;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void setFirstLevel(boolean firstLevel) {
        this.firstLevel = firstLevel;
        requestLayout();
    }

    public void setDetailed(boolean detailed) {
        this.detailed = detailed;
        requestLayout();
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setClipToOutline(rounded);
        }
    }

    /** The width / height of the one picture when it stands alone. */
    public void setSingleImageRatio(float ratio) {
        singleImageRatio = ratio > 0 ? ratio : 1f;
        requestLayout();
    }

    /** The most pictures the grid shows. */
    public int getMaxSize() {
        return MAX_SIZE;
    }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        List<ImageInfo> images = adapter.getImageInfo();
        if (images == null) {
            return;
        }
        int count = Math.min(images.size(), MAX_SIZE);
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < count; i++) {
            ImageView cell = new ImageView(getContext());
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            cell.setClipToOutline(rounded);
            final int index = i;
            cell.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, images));
            addView(cell);
            ImageLoader2.loadImage(0, getContext(), cell, adapter.getImageUrl(images.get(i)),
                    R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        }
    }

    private int columns() {
        return getChildCount() == 4 ? 2 : Math.min(getChildCount(), 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        if (!firstLevel && !detailed) {
            contentWidth = contentWidth * 2 / 3;
        }
        int height;
        if (count == 1) {
            int cellWidth = contentWidth;
            int cellHeight = (int) (cellWidth / singleImageRatio);
            measureCell(getChildAt(0), cellWidth, cellHeight);
            height = cellHeight;
        } else {
            int columns = columns();
            int cell = (contentWidth - gap * 2) / 3;
            int rows = (count + columns - 1) / columns;
            for (int i = 0; i < count; i++) {
                measureCell(getChildAt(i), cell, cell);
            }
            height = rows * cell + (rows - 1) * gap;
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    private static void measureCell(View child, int width, int height) {
        child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = Math.max(columns(), 1);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (child.getMeasuredWidth() + gap);
            int top = getPaddingTop() + (i / columns) * (child.getMeasuredHeight() + gap);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
