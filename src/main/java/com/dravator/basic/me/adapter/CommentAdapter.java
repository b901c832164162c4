/*
 * Shows the user's comments on the shared item_mine_comment layout with one of three holders: type
 * 0 uses CommentHolder, 1 uses MediaCommentHolder and 2 uses StraitCircleCommentHolder. Items
 * carry no type of their own, because the adapter-wide itemViewType decides the type for every
 * item.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.CommentHolder;
import com.dravator.basic.me.holder.MediaCommentHolder;
import com.dravator.basic.me.holder.StraitCircleCommentHolder;

public class CommentAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {
    public int itemViewType;

    public CommentAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_mine_comment, CommentHolder.class);
        addItemType(2, R.layout.item_mine_comment, StraitCircleCommentHolder.class);
        addItemType(1, R.layout.item_mine_comment, MediaCommentHolder.class);
    }

    @Override
    public String getItemKey(T item) {
        return null;
    }

    @Override
    public int getViewTypeForItem(T item) {
        return itemViewType;
    }

    /**
     * Set this before items are bound. Rows already on screen keep their holder until they are
     * rebound, and only 0, 1 and 2 have registered holders.
     */
    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }
}
