package com.dravator.basic.core.holder;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;

/**
 * The item holder of a vertical short-video feed row (one full-screen video per row).
 *
 * @param <A>  the adapter
 * @param <VH> the view holder of the row
 * @param <D>  the item
 */
public abstract class BaseShortVideoHolder<A extends BaseRecyclerAdapter, VH extends XYBaseViewHolder, D> extends BaseItemHolder<A, VH, D> {

    public BaseShortVideoHolder(A adapter) {
        super(adapter);
    }
}
