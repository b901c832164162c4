/*
 * Multi-type adapter for received comments. Types 0, 1 and 2 share item_mine_comment but map to
 * the news, media and strait-circle holders. Every item reports the adapter-wide itemType, so one
 * list shows one kind at a time, chosen through setItemType, and the default 0 selects the news
 * holder.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.MediaReceivedCommentHolder;
import com.dravator.basic.me.holder.NewsReceivedCommentHolder;
import com.dravator.basic.me.holder.StraitCircleReceivedCommentHolder;

public class ReceivedCommentAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public int itemType;

    public ReceivedCommentAdapter(Context context) {
        super(context);
        addItemType(0, R.layout.item_mine_comment, NewsReceivedCommentHolder.class);
        addItemType(1, R.layout.item_mine_comment, MediaReceivedCommentHolder.class);
        addItemType(2, R.layout.item_mine_comment, StraitCircleReceivedCommentHolder.class);

    }

    @Override
    public int getItemTypeOf(T t) {
        return itemType;
    }

    @Override
    public String getItemKey(T t) {
        // Every item returns a null key.
        return null;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

}
