package com.dravator.xinhuasdk.smartrefresh.itemdivider;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider under each row of a vertical list, with start and end margins.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    public interface MarginProvider {
        int getStartMargin(int position, RecyclerView parent);

        int getEndMargin(int position, RecyclerView parent);
    }

    private final MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        marginProvider = builder.marginProvider;
    }

    @Override
    protected int intrinsicSize(Drawable drawable) {
        return drawable.getIntrinsicHeight();
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child, int size) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        int left = parent.getPaddingLeft() + marginProvider.getStartMargin(position, parent);
        int right = parent.getWidth() - parent.getPaddingRight() - marginProvider.getEndMargin(position, parent);
        int top = positionInsideItem ? child.getBottom() + params.bottomMargin - size
                : child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
        return new Rect(left, top, right, top + size);
    }

    @Override
    protected void setItemOffsets(Rect outRect, int size, boolean first) {
        outRect.set(0, first ? size : 0, 0, size);
    }

    @Override
    protected Rect getFirstDividerBound(RecyclerView parent, View child, int size) {
        int top = child.getTop() - size;
        return new Rect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private MarginProvider marginProvider = new MarginProvider() {
            @Override
            public int getStartMargin(int position, RecyclerView parent) {
                return 0;
            }

            @Override
            public int getEndMargin(int position, RecyclerView parent) {
                return 0;
            }
        };

        public Builder(Context context) {
            super(context);
        }

        public Builder margin(final int start, final int end) {
            return marginProvider(new MarginProvider() {
                @Override
                public int getStartMargin(int position, RecyclerView parent) {
                    return start;
                }

                @Override
                public int getEndMargin(int position, RecyclerView parent) {
                    return end;
                }
            });
        }

        public Builder margin(int margin) {
            return margin(margin, margin);
        }

        public Builder marginResId(int startRes, int endRes) {
            return margin(resources.getDimensionPixelSize(startRes), resources.getDimensionPixelSize(endRes));
        }

        public Builder marginResId(int marginRes) {
            return marginResId(marginRes, marginRes);
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
