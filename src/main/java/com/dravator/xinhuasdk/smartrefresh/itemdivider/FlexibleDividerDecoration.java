package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider between the rows of a RecyclerView: a colour, a drawable or the theme's list divider,
 * of a fixed or per-row size, that a row can hide. HorizontalDividerItemDecoration draws it under
 * each row, VerticalDividerItemDecoration to the right of each column.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_SIZE = 2;

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int getColor(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable getDrawable(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int getSize(int position, RecyclerView parent);
    }

    /** An adapter that gives the size of each divider itself. */
    public interface Provider extends SizeProvider {
    }

    protected final DrawableProvider drawableProvider;
    protected final SizeProvider sizeProvider;
    protected final VisibilityProvider visibilityProvider;
    protected final boolean showFirstDivider;
    protected final boolean showLastDivider;
    protected final boolean positionInsideItem;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        drawableProvider = builder.drawableProvider();
        sizeProvider = builder.sizeProvider != null ? builder.sizeProvider : (position, parent) -> {
            if (builder.size >= 0) {
                return builder.size;
            }
            Drawable d = drawableProvider.getDrawable(position, parent);
            int intrinsic = d == null ? -1 : intrinsicSize(d);
            return intrinsic > 0 ? intrinsic : DEFAULT_SIZE;
        };
        visibilityProvider = builder.visibilityProvider != null ? builder.visibilityProvider : (position, parent) -> false;
        showFirstDivider = builder.showFirstDivider;
        showLastDivider = builder.showLastDivider;
        positionInsideItem = builder.positionInsideItem;
    }

    /** The size of a drawable along the divider's thickness. */
    protected abstract int intrinsicSize(Drawable drawable);

    /** The bounds of the divider after the child, of the given size. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    /** Makes room for the divider after the child, and before it when it is the first row. */
    protected abstract void setItemOffsets(Rect outRect, int size, boolean first);

    /** The bounds of the divider before the first child. */
    protected abstract Rect getFirstDividerBound(RecyclerView parent, View child, int size);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemCount = adapter.getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || !isShown(position, itemCount, parent)) {
                continue;
            }
            int size = sizeProvider.getSize(position, parent);
            Drawable drawable = drawableProvider.getDrawable(position, parent);
            if (drawable == null || size <= 0) {
                continue;
            }
            drawable.setBounds(getDividerBound(position, parent, child, size));
            drawable.draw(c);
            if (position == 0 && showFirstDivider) {
                drawable.setBounds(getFirstDividerBound(parent, child, size));
                drawable.draw(c);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position == RecyclerView.NO_POSITION || positionInsideItem
                || !isShown(position, adapter.getItemCount(), parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, sizeProvider.getSize(position, parent), position == 0 && showFirstDivider);
    }

    private boolean isShown(int position, int itemCount, RecyclerView parent) {
        if (position == itemCount - 1 && !showLastDivider) {
            return false;
        }
        return !visibilityProvider.shouldHideDivider(position, parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        protected final Resources resources;
        private DrawableProvider drawableProvider;
        private ColorProvider colorProvider;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private int size = -1;
        private boolean showFirstDivider;
        private boolean showLastDivider;
        private boolean positionInsideItem;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T color(final int color) {
            return colorProvider((position, parent) -> color);
        }

        public T colorResId(int colorRes) {
            return color(ContextCompat.getColor(context, colorRes));
        }

        public T colorRes(int colorRes) {
            return colorResId(colorRes);
        }

        public T setColor(int colorRes) {
            return colorResId(colorRes);
        }

        public T colorProvider(ColorProvider provider) {
            colorProvider = provider;
            drawableProvider = null;
            return (T) this;
        }

        public T drawable(int drawableRes) {
            return drawable(ContextCompat.getDrawable(context, drawableRes));
        }

        public T drawable(final Drawable drawable) {
            return drawableProvider((position, parent) -> drawable);
        }

        public T drawableProvider(DrawableProvider provider) {
            drawableProvider = provider;
            colorProvider = null;
            return (T) this;
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int dimenRes) {
            return size(resources.getDimensionPixelSize(dimenRes));
        }

        public T setSize(int dimenRes) {
            return sizeResId(dimenRes);
        }

        public T sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return (T) this;
        }

        public T provider(Provider provider) {
            return sizeProvider(provider);
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        public T showFirstDivider() {
            showFirstDivider = true;
            return (T) this;
        }

        public T enableFirstDivider() {
            return showFirstDivider();
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }

        public T enableLastDivider() {
            return showLastDivider();
        }

        /** The divider is drawn over the bottom of the row instead of below it. */
        public T positionInsideItem(boolean inside) {
            positionInsideItem = inside;
            return (T) this;
        }

        /** A divider of the colour given, else the drawable given, else the theme's list divider. */
        DrawableProvider drawableProvider() {
            if (drawableProvider != null) {
                return drawableProvider;
            }
            if (colorProvider != null) {
                final ColorProvider colors = colorProvider;
                return (position, parent) -> new ColorDrawable(colors.getColor(position, parent));
            }
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            final Drawable divider = a.getDrawable(0);
            a.recycle();
            return (position, parent) -> divider;
        }
    }
}
