package com.dravator.basic.common.widget.divider;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 列表和网格布局的分割线，头部和底部的item不绘制分割线
 */
public class Divider extends RecyclerView.ItemDecoration {
    /**
     * 分割线的宽度
     */
    public final int defaultWidth = 10;
    /**
     * 分割线的高度
     */
    public final int defaultHeight = 20;
    /**
     * 分割线的宽度（垂直方向的宽度）
     */
    public int dividerWidth = defaultWidth;
    /**
     * 分割线的高度（平行方向的高度）
     */
    public int dividerHeight = defaultHeight;
    //头部占Item数量
    public int headerCount = 0;
    //底部部占Item数量
    public int footerCount = 0;

    public Drawable divider;

    public Divider() {
        divider = new ColorDrawable(Color.GRAY);
    }

    /**
     * 兼容一个Header和Footer有多占item的 情况
     */
    public final int getHeaderCount() {
        return headerCount;
    }

    public final int getFooterCount() {
        return footerCount;
    }

    /**
     * 判断当前View是否是最后一列
     */
    public final boolean isLastColumn(View view, RecyclerView parent, int pos,
                                 int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so it must be tested before the linear
        // branch.
        if (layoutManager instanceof GridLayoutManager) {
            //和headerCount和FooterCount 数量有关系
            pos = pos - getHeaderCount();
            childCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                return (pos + 1) % spanCount == 0;
            } else {
                if (childCount % spanCount == 0) {//最后一行排满的时候
                    return pos >= childCount - spanCount;
                } else
                    return pos >= childCount - childCount % spanCount;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.HORIZONTAL) {
                return pos == childCount - getFooterCount() - 1;//不算头部item的位置
            }
            return true;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                        .getLayoutParams();
                return (params.getSpanIndex() + 1) % spanCount == 0;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * 判断当前View是否是最后一行
     */
    public final boolean isLastRow(View view, RecyclerView parent, int pos, int spanCount, int childCount) {

        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            pos = pos - getHeaderCount();
            childCount = childCount - (getHeaderCount() + getFooterCount());
            int orientation = ((GridLayoutManager) layoutManager).getOrientation();
            if (orientation == GridLayoutManager.VERTICAL) {
                if (childCount % spanCount == 0) {//最后一行排满的时候
                    return pos >= childCount - spanCount;
                } else
                    return pos >= childCount - childCount % spanCount;
            } else {

                return (pos + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                return false;
            } else {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                        .getLayoutParams();
                return (params.getSpanIndex() + 1) % spanCount == 0;
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == RecyclerView.VERTICAL) {
                return pos == childCount - getFooterCount() - 1;//不算头部item的位置
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns 1 for linear lists and -1 for layout managers it does not recognise. The Grid test
     * must stay ahead of the Linear test.
     */
    private int getSpanCount(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

    /**
     * Casts to staggered layout params, so it must only be called when the layout manager is a
     * StaggeredGridLayoutManager.
     */
    public final boolean isNotFirstSpan(View view, int childCount) {
        StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) view
                .getLayoutParams();
        return params.getSpanIndex() != 0;
    }

    /**
     * A view with no adapter position (-1) is below any headerCount of 0 or more, so it counts as
     * a header and is skipped. Requires an adapter to be set.
     */
    public final boolean isHeaderOrFooter(RecyclerView parent, View view) {
        //在布局中的位置
        int position = parent.getChildAdapterPosition(view);
        int childCount = parent.getAdapter().getItemCount();
        return position < getHeaderCount() || position >= childCount - getFooterCount();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        drawVertical(c, parent, dividerWidth, dividerHeight);
        drawHorizontal(c, parent, dividerWidth, dividerHeight);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (isHeaderOrFooter(parent, view))
            return;
        //在布局中的位置
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        //列数
        int spanCount = getSpanCount(parent);
        //item数
        int childCount = parent.getAdapter().getItemCount();
        //垂直距离
        int perpendicularHeight = dividerWidth;
        //水平距离
        int parallelHeight = dividerHeight;

        final int right;
        final int bottom;
        if (isLastRow(view, parent, childAdapterPosition, spanCount, childCount)) {
            //如果是最后一行，则不需要绘制底部
            bottom = 0;
        } else {
            //底部高度（水平方向间隔高度）
            bottom = parallelHeight;
        }
        if (isLastColumn(view, parent, childAdapterPosition, spanCount, childCount)) {
            //如果是最后一列，则不需要绘制右侧
            right = 0;
        } else {
            //垂直方向间隔高度
            right = perpendicularHeight;
        }
        // Left and top offsets are always 0. The gap between two items comes entirely from the
        // earlier item's right or bottom offset.
        outRect.set(0, 0, right, bottom);
    }

    public final void drawVertical(Canvas c, RecyclerView parent, int perpendicularHeight, int parallelHeight) {
        final boolean isStagger = parent.getLayoutManager() instanceof StaggeredGridLayoutManager &&
                ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.HORIZONTAL;

        c.save();
        //列数
        int spanCount = getSpanCount(parent);
        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        int clipHeight;
        int clipWidth;
        RecyclerView.LayoutParams params;
        View view;
        // Here clipHeight holds the right edge and clipWidth the bottom edge of the area inside
        // the padding.
        if (parent.getClipToPadding()) {
            //设置了clipToPadding属性(默认true)，取可用大小
            clipHeight = parent.getWidth() - parent.getPaddingRight();
            clipWidth = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), clipHeight, clipWidth);
        }
        for (int i = 0; i < childCount; i++) {

            view = parent.getChildAt(i);
            //在布局中的位置
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            if (isHeaderOrFooter(parent, view))
                continue;
            params = (RecyclerView.LayoutParams) view.getLayoutParams();

            // The adapter item count is passed rather than the visible child count, so the last
            // row is judged over the whole list.
            if (!isLastRow(view, parent, childAdapterPosition, spanCount, itemCount)) { // 不是最后一行
                final int dl;
                final int dt;
                final int dw;
                if (isLastColumn(view, parent, childAdapterPosition, spanCount, itemCount)) {
                    dl = 0;
                } else {
                    dl = perpendicularHeight;
                }

                dw = dl;
                dt = parallelHeight;

                clipWidth = view.getLeft() - params.leftMargin;
                clipHeight = view.getBottom() + params.bottomMargin;
                // This draws a strip below the item. It is widened by the column gap, except in
                // the last column, so the corner where the gaps cross is filled too.
                divider.setBounds(clipWidth, clipHeight, view.getRight() + params.rightMargin + dw, clipHeight + dt);
                divider.draw(c);
            }

            // Horizontal staggered grids also get a strip above every item that is not in the
            // first span.
            if (isStagger && isNotFirstSpan(view, spanCount)) {
                final int dl;
                final int dt;
                final int dw;
                dl = perpendicularHeight;

                dw = dl;
                dt = parallelHeight;

                clipWidth = view.getLeft() - params.leftMargin;
                clipHeight = view.getTop() + params.topMargin - dt;
                divider.setBounds(clipWidth, clipHeight, view.getRight() + params.rightMargin + dw, clipHeight + dt);
                divider.draw(c);
            }
        }
        c.restore();
    }

    public final void drawHorizontal(Canvas c, RecyclerView parent, int perpendicularHeight, int parallelHeight) {
        final boolean isStagger = parent.getLayoutManager() instanceof StaggeredGridLayoutManager &&
                ((StaggeredGridLayoutManager) parent.getLayoutManager()).getOrientation() == StaggeredGridLayoutManager.VERTICAL;

        c.save();
        final int clipHeight;
        final int clipWidth;
        RecyclerView.LayoutParams params;
        View view;
        if (parent.getClipToPadding()) {
            //设置了clipToPadding属性(默认true)，取可用大小
            clipHeight = parent.getWidth() - parent.getPaddingRight();
            clipWidth = parent.getHeight() - parent.getPaddingBottom();
            c.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(), clipHeight, clipWidth);
        }

        int spanCount = getSpanCount(parent);

        int childCount = parent.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            if (isHeaderOrFooter(parent, view))
                continue;
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (!isLastColumn(view, parent, childAdapterPosition, spanCount, itemCount)) { // 不是最后一列
                final int dt;
                final int db;
                if (isLastRow(view, parent, childAdapterPosition, spanCount, itemCount)) {
                    //如果是最后一行，则不需要绘制底部（之后的item也不再绘制底部）
                    parallelHeight = 0;
                }
                db = parallelHeight;
                dt = db;

                // This draws a strip in the column gap to the item's right, extended down by the
                // row gap.
                int cl = view.getRight() + params.rightMargin;
                int ct = view.getTop() - params.topMargin;
                int cr = cl + perpendicularHeight;
                int cb = view.getBottom() + params.bottomMargin + dt;

                divider.setBounds(cl, ct, cr, cb);
                divider.draw(c);
            }


            // Vertical staggered grids also get a strip to the left of every item that is not in
            // the first span.
            if (isStagger && isNotFirstSpan(view, spanCount)) {
                final int dt;
                final int db;
                db = parallelHeight;
                dt = db;

                int cl = view.getLeft() + params.leftMargin - perpendicularHeight;
                int ct = view.getTop() - params.topMargin;
                int cr = cl + perpendicularHeight;
                int cb = view.getBottom() + params.bottomMargin + dt;

                divider.setBounds(cl, ct, cr, cb);
                divider.draw(c);
            }
        }
        c.restore();
    }


}
