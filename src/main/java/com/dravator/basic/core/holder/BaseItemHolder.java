package com.dravator.basic.core.holder;

import android.app.Activity;
import android.content.Context;

import com.dravator.basic.core.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * Binds the rows of one view type of a MultiItemRecyclerAdapter. The adapter makes one for each
 * view type and item key (its public constructor takes the adapter) and hands it each row to bind.
 *
 * @param <A>  the adapter
 * @param <VH> the view holder of the row
 * @param <D>  the item
 */
public abstract class BaseItemHolder<A extends BaseRecyclerAdapter, VH extends XYBaseViewHolder, D> {

    private final A adapter;

    public BaseItemHolder(A adapter) {
        this.adapter = adapter;
    }

    public A getAdapter() {
        return adapter;
    }

    public Context getContext() {
        return adapter.getContext();
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    /** Binds the item to the row. */
    public void bindData(VH holder, D item, int position) {
    }

    /** Binds a partial change of the item; by default the whole row is bound again. */
    public void bindDataPayloads(VH holder, D item, int position, List<Object> payloads) {
        bindData(holder, item, position);
    }
}
