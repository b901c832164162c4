/*
 * Multi-type adapter whose only registered type, 501, maps to MediaNameHolder and the media
 * content layout. Every item reports the adapter-wide itemType, so callers set it to a registered
 * type through setItemType before items are bound.
 */
package com.dravator.basic.me.adapter;

import android.content.Context;

import com.dravator.basic.core.adapter.MultiItemRecyclerAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.me.R;
import com.dravator.basic.me.holder.MediaNameHolder;

public class MediaCommonAdapter<T> extends MultiItemRecyclerAdapter<T, XYBaseViewHolder> {

    public int itemType;

    public MediaCommonAdapter(Context context) {
        super(context);
        addItemType(501, R.layout.item_change_media_content_me, MediaNameHolder.class);
    }

    @Override
    public int getItemTypeOf(T t) {
        return itemType;
    }

    @Override
    public String getItemKey(T t) {
        // Every item returns the same empty key.
        return "";
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
